/*
 * LogPrinter that discards every message, and setPrefix only stores the value, so installing it
 * silences all Logger output.
 */
package app.logger

internal class NoOpLogPrinter : LogPrinter {
    private var prefix: String = ""

    override fun verbose(tag: String, message: String) {
    }

    override fun debug(tag: String, message: String) {
    }

    override fun warn(tag: String, message: String) {
    }

    override fun info(tag: String, message: String) {
    }

    override fun error(tag: String, message: String) {
    }

    override fun setPrefix(prefix: String) {
        this.prefix = prefix
    }

    override fun fatal(tag: String, message: String) {
    }
}
