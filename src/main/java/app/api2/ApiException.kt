/*
 * An IOException that carries a status code, an error code and a message, and puts all three into
 * its exception message.
 */
package app.api2

import java.io.IOException

open class ApiException(
    var statusCode: Int,
    var errorCode: Int,
    var errorMessage: String
) : IOException(
    String.format("statusCode=%d, errorCode=%d, errorMessage=%s", statusCode, errorCode, errorMessage)
)
