/*
 * A function object that passes each path, with its fixed URI, to shareIfScreenshot.
 */
package app.screenshot

import android.net.Uri

class ScreenshotPathHandler(
    private val detector: ScreenshotDetector,
    private val uri: Uri
) :
    (String) -> Unit {
    override fun invoke(path: String) {
        detector.shareIfScreenshot(path, uri)
    }

}
