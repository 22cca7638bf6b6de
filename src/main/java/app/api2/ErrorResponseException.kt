/*
 * An ApiException whose own message ErrorHandler shows instead of the default text.
 */
package app.api2

class ErrorResponseException(statusCode: Int, errorCode: Int, errorMessage: String) :
    ApiException(statusCode, errorCode, errorMessage)
