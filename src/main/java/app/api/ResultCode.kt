/*
 * Named result codes; ApiCall.handleResponse uses SUCCESS_PRELOAD to end a response unsuccessfully
 * without an error.
 */
package app.api

enum class ResultCode(val value: Int) {
    SUCCESS(200),
    SUCCESS_PRELOAD(2001),
    ERROR_SERVER(400),
    ERROR_NOT_AUTHORIZED(401),
    ERROR_SERVER_NOT_EXIST(404),
    NETWORK_DISCONNECTED(99999)
}
