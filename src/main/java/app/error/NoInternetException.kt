/*
 * IOException with a fixed message for a missing network connection.
 */
package app.error

import java.io.IOException

class NoInternetException : IOException() {
    override val message: String get() = "No Internet Connection"
}
