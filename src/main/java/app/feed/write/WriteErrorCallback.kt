/*
 * Error handler that passes API errors straight through to the base ErrorHandler behaviour.
 */
package app.feed.write

import app.api2.ErrorHandler

internal class WriteErrorCallback : ErrorHandler() {
    override fun handleApiError(statusCode: Int, errorCode: Int, errorMessage: String) {
        super.handleApiError(statusCode, errorCode, errorMessage)
    }
}
