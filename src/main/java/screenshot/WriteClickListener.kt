/*
 * Click handler for the screenshot dialog's write image.
 */
package screenshot

import android.view.View
import app.logging.AnalyticsEvent
import app.logging.EventLogger

class WriteClickListener(private val dialog: ScreenshotWriteDialog) : View.OnClickListener {

    /**
     * Logs the event before the callback.
     */
    override fun onClick(v: View?) {
        EventLogger.instance.logEvent(AnalyticsEvent.SCREENSHOT_WRITE)
        // Hands the presenter the dialog itself and its current view model.
        dialog.presenter.onWrite(dialog, dialog.viewModel)
    }
}
