/*
 * Each level method passes the message to the matching android.util.Log call, joining the stored
 * prefix at call time, so setPrefix affects only later lines; until it is called the prefix is
 * empty.
 */
package app.logger

import android.util.Log

/**
 * Prints every message to logcat under its tag, each line led by the prefix set last.
 */
internal class DebugLogPrinter : LogPrinter {
    private var prefix: String = ""

    override fun verbose(tag: String, message: String) {
        Log.v(tag, prefix + message)
    }

    override fun debug(tag: String, message: String) {
        Log.d(tag, prefix + message)
    }

    override fun warn(tag: String, message: String) {
        Log.w(tag, prefix + message)
    }

    override fun info(tag: String, message: String) {
        Log.i(tag, prefix + message)
    }

    override fun error(tag: String, message: String) {
        Log.e(tag, prefix + message)
    }

    override fun setPrefix(prefix: String) {
        this.prefix = prefix
    }

    /**
     * Writes at ASSERT priority, one above error, through the generic println.
     */
    override fun fatal(tag: String, message: String) {
        Log.println(Log.ASSERT, tag, prefix + message)
    }
}
