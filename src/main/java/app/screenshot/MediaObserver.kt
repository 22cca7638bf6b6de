/*
 * A ContentObserver that passes each non-null changed URI to a ScreenshotDetector on the handler's
 * thread and drops null URIs.
 */
package app.screenshot

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler

class MediaObserver(
    private val detector: ScreenshotDetector,
    handler: Handler
) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        uri?.let {
            detector.onMediaChanged(it)
        }
    }
}
