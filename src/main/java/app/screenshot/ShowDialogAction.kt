/*
 * Shows the shared detector dialog again if one is held, and otherwise does nothing.
 */
package app.screenshot

object ShowDialogAction : () -> Unit {
    override fun invoke() {
        ScreenshotDetector.dialog?.show()
    }
}
