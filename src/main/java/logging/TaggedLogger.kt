/*
 * Wraps Android Log calls under one fixed tag, with printf-style formatting for debug and warning
 * messages. Debug output is gated by a flag shared by every instance through the companion object,
 * so it stays silent until that flag is set. Errors and warnings are always written.
 */
package logging

import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean

class TaggedLogger (val tag: String)
{
	class Factory{
		fun create(tag : String) : TaggedLogger{
			return TaggedLogger(tag)
		}
	}

	fun logError(msg: String?, throwable: Throwable) {
		Log.e(tag, msg, throwable)
	}

	fun logDebug(msg: String?, vararg params: Any?) {
		// The shared flag is read on each call, so switching it affects all loggers at once.
		if (debugEnabled.get())
		{
			var message = msg ?: ""
			if (params.isNotEmpty()) {
				message = formatMessage(message, *params)
			}

			// Long messages are written in chunks of 3000 characters between separator lines
			if (message.length > 3000) {
				Log.d(tag, "--------------------------------------------------------------")
				// Example: a 7000-character message is written as 3000, 3000, then the
				// 1000-character tail, all between the two separator lines.
				while (message.length > 3000) {
					Log.d(tag, message.substring(0, 3000))
					message = message.substring(3000)
				}
				Log.d(tag, message)
				Log.d(tag, "--------------------------------------------------------------")
				return
			}
			Log.d(tag, message)
		}
	}

	fun logException(e: Throwable) {
		logError(e.message, e)
	}

	fun formatMessage(format: String, vararg args: Any?) : String {
		return String.format(format, *args)
	}

	fun logWarn(msg: String?, vararg params: Any?) {
		val message = if (msg != null && params.isNotEmpty()) {
			formatMessage(msg, *params)
		} else {
			msg
		}
		Log.w(tag, formatMessage("[WARN] %s", message))
	}

	companion object {
		val factory = Factory()
		val debugEnabled = AtomicBoolean(false)
	}
}
