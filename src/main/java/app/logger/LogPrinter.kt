/*
 * Contract for a logging backend, with one method per level plus a prefix setter.
 */
package app.logger

interface LogPrinter {
    fun verbose(tag: String, message: String)
    fun debug(tag: String, message: String)
    fun warn(tag: String, message: String)
    fun info(tag: String, message: String)
    fun error(tag: String, message: String)
    fun setPrefix(prefix: String)
    fun fatal(tag: String, message: String)
}
