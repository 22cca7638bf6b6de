package app.image

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import logging.TaggedLogger
import java.net.URL
import java.util.concurrent.Executors

/**
 * Loads an image URL into an ImageView: fetched and decoded off the main thread, set on it. A
 * view rebound to another URL meanwhile keeps the newer one.
 */
object ImageLoader {
    private val logger = TaggedLogger.factory.create("ImageLoader")
    /**
     * Two workers, so at most two downloads run at once and the rest wait.
     */
    private val executor = Executors.newFixedThreadPool(2)
    private val mainHandler = Handler(Looper.getMainLooper())

    /** With fadeIn the image appears over 200 ms. */
    fun load(context: Context?, url: String?, imageView: ImageView, fadeIn: Boolean) {
        // The tag marks the newest URL for this view; a result for an older one is dropped on the
        // check below.
        imageView.tag = url
        // Cleared first, so a reused view never shows its previous image, even for a null or empty
        // URL.
        imageView.setImageDrawable(null)
        if (context == null || url.isNullOrEmpty()) return
        executor.execute {
            val bitmap = try {
                // decodeStream gives null for data it cannot read, and then nothing is set.
                URL(url).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                logger.logException(e)
                null
            }
            // The view is touched only on the main thread.
            mainHandler.post {
                if (bitmap != null && imageView.tag == url) {
                    imageView.setImageBitmap(bitmap)
                    if (fadeIn) {
                        imageView.alpha = 0f
                        imageView.animate().alpha(1f).setDuration(200).start()
                    }
                }
            }
        }
    }
}
