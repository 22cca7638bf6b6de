package bodies

import android.content.ContentResolver
import android.net.Uri
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.Okio

/**
 * A request body read from a content URI as it is sent, so the file is never held in memory; its
 * length is unknown (-1).
 */
class UriRequestBody(
    private val resolver: ContentResolver,
    private val uri: Uri
) : RequestBody() {

    /**
     * Null when the resolver knows no type for the URI.
     */
    override fun contentType(): MediaType? = resolver.getType(uri)?.let { MediaType.parse(it) }

    override fun writeTo(sink: BufferedSink) {
        // Opens a fresh stream on each write, so a retried request sends the whole body again. A
        // null stream writes nothing.
        resolver.openInputStream(uri)?.use { sink.writeAll(Okio.source(it)) }
    }
}
