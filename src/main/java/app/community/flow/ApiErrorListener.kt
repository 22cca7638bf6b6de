package app.community.flow

import app.api2.ErrorHandler

/**
 * Error handler that adds nothing and keeps the ErrorHandler base behaviour.
 */
class ApiErrorListener : ErrorHandler() {
    // Default error handling
}
