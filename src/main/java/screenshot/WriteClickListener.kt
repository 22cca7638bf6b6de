package screenshot

import android.view.View
import app.logging.AnalyticsEvent
import app.logging.EventLogger

class WriteClickListener(private val dialog: ScreenshotWriteDialog) : View.OnClickListener {

    /**
     * Logs the event before the callback, and the cast throws if the presenter does not implement
     * WriteListener.
     */
    override fun onClick(v: View?) {
        EventLogger.instance.logEvent(AnalyticsEvent.SCREENSHOT_WRITE)
        (dialog.presenter as ScreenshotParams.WriteListener).onWrite(dialog, dialog.viewModel)
    }
}
