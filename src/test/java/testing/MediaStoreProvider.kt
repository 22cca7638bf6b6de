/*
 * Stands in for the device's media store as a ContentProvider, so the SDK can read images through
 * a content resolver. addImage registers the provider under MediaStore.AUTHORITY when the current
 * Robolectric application has changed. It then writes a PNG, or a text file when the format is not
 * "png", to a temp file and inserts it through the resolver. insert gives the image an id starting
 * at 1 and notifies observers of the new URI. query, getType and openFile look the image up by
 * that id. update and delete change nothing.
 */
package testing

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The device's media store for the tests: images kept as files, each with its folder and name. */
class MediaStoreProvider : ContentProvider() {
    /**
     * name and folder answer DISPLAY_NAME and RELATIVE_PATH queries; file holds the bytes.
     */
    private class Image(val name: String, val folder: String, val file: File)

    /**
     * Images by the id at the end of their content URI.
     */
    private val images = HashMap<Long, Image>()

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor? {
        // An unknown id gives a null cursor rather than an empty one.
        val image = images[ContentUris.parseId(uri)] ?: return null
        // With no projection, a query gets the display name and relative path.
        val columns = projection ?: arrayOf(MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.RELATIVE_PATH)
        return MatrixCursor(columns).apply {
            // One row; any column other than the two named gets the file's path.
            addRow(columns.map {
                when (it) {
                    MediaStore.Images.Media.DISPLAY_NAME -> image.name
                    MediaStore.Images.Media.RELATIVE_PATH -> image.folder
                    else -> image.file.path
                }
            })
        }
    }

    /**
     * The MIME type comes from the file extension, e.g. "image/png", or "image/txt" for a text
     * file; an unknown id gives null.
     */
    override fun getType(uri: Uri) = images[ContentUris.parseId(uri)]?.let { "image/" + it.file.extension }

    /**
     * getValue throws NoSuchElementException for an unknown id.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(images.getValue(ContentUris.parseId(uri)).file, ParcelFileDescriptor.MODE_READ_ONLY)

    /** Stores the file under folder and name, and tells the observers of the media store. */
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // values must carry DATA, the file's path; null values throw.
        val file = File(values!!.getAsString(MediaStore.Images.Media.DATA))
        val image = Image(values.getAsString(MediaStore.Images.Media.DISPLAY_NAME), values.getAsString(MediaStore.Images.Media.RELATIVE_PATH), file)
        // Ids run 1, 2, 3 because no image is ever removed.
        val id = images.size + 1L
        images[id] = image
        // Observers of the media store hear of the new URI.
        return ContentUris.withAppendedId(uri, id).also { context!!.contentResolver.notifyChange(it, null) }
    }

    /**
     * Nothing is changed; 0 rows reported.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0

    companion object {
        /** Registers the media store (once a test) and adds a PNG of width x height in folder. */
        fun addImage(folder: String, name: String, width: Int = 40, height: Int = 30, format: String = "png"): Uri {
            // Re-registers whenever the current application is not the one the provider was
            // registered with.
            if (application !== RuntimeEnvironment.getApplication()) {
                provider = Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
                application = RuntimeEnvironment.getApplication()
            }
            // A new temp file per image, removed when the JVM exits.
            val file = File.createTempFile("image", ".$format").apply { deleteOnExit() }
            // Only "png" gets a real image of width x height; any other format gets plain text.
            if (format == "png") ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), format, file) else file.writeText("not an image")
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, name)
                put(MediaStore.Images.Media.RELATIVE_PATH, folder)
                put(MediaStore.Images.Media.DATA, file.path)
            }
            // Inserting through the resolver reaches this provider's insert and returns the new
            // image's URI.
            return provider!!.context!!.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        }

        /** The stored file's size. */
        fun size(uri: Uri): Long = provider!!.images.getValue(ContentUris.parseId(uri)).file.length()

        /**
         * The provider registered last, and its application.
         */
        private var provider: MediaStoreProvider? = null
        private var application: Any? = null
    }
}
