package app.nng.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.config.ConfigHolder

/**
 * ToastUtility
 */
object ToastUtility {

    private val handler = Handler(Looper.getMainLooper())


    /**
     * Toast 메시지
     * @param message 출력 메시지
     * @param duration 출력 시간 (Toast.LENGTH_SHORT 또는 Toast.LENGTH_LONG)
     */
    fun showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
        // Nothing is shown when no session context is set; the toast is posted to the main
        // thread, so any thread may call this.
        ConfigHolder.context?.let {
            handler.post { Toast.makeText(it, message, duration).show() }
        }
    }

}
