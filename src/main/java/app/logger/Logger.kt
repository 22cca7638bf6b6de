/*
 * Static logging facade that forwards every call to one replaceable LogPrinter, which starts out
 * as a no-op. selectDelegate picks the printer from the build type, and setLoggingEnabled can only
 * switch it to debug output. setPrefix goes to whichever printer is current, so a later delegate
 * change replaces the printer that received the prefix.
 */
package app.logger

import kotlin.jvm.JvmStatic

object Logger {

    private var delegate: LogPrinter = NoOpLogPrinter()

    @JvmStatic
    fun errorWithException(tag: String, exception: Exception) {
        delegate.error(tag, exception.describeException())
    }

    @JvmStatic
    fun error(tag: String, message: String) {
        delegate.error(tag, message)
    }

    @JvmStatic
    fun debugWithException(tag: String, exception: Exception) {
        delegate.debug(tag, exception.describeException())
    }

    @JvmStatic
    fun debug(tag: String, message: String) {
        delegate.debug(tag, message)
    }

    @JvmStatic
    fun fatal(tag: String, message: String) {
        delegate.fatal(tag, message)
    }

    @JvmStatic
    fun setPrefix(prefix: String) {
        delegate.setPrefix(prefix)
    }

    /**
     * Passing false leaves the current printer in place; it does not switch back to no-op.
     */
    @JvmStatic
    fun setLoggingEnabled(isShow: Boolean) {
        if (isShow) {
            delegate = DebugLogPrinter()
        }
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        delegate.warn(tag, message)
    }

    @JvmStatic
    fun verbose(tag: String, message: String) {
        delegate.verbose(tag, message)
    }

    @JvmStatic
    fun info(tag: String, message: String) {
        delegate.info(tag, message)
    }

    fun selectDelegate() {
        // DEBUG 빌드: DebugLogPrinter
        // RELEASE 빌드: NoOpLogPrinter
        delegate = if (BuildConfig.BUILD_TYPE.equals("debug", ignoreCase = true)) {
            DebugLogPrinter()
        } else {
            NoOpLogPrinter()
        }
    }
}
