package app.screenshot

/**
 * Re-shows the shared dialog if one exists; does nothing when it is null.
 */
object ShowDialogAction : Function0<Unit> {
    override fun invoke() {
        ScreenshotDetector.dialog?.show()
    }
}
