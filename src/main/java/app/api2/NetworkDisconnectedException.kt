/*
 * An ApiException fixed to status NETWORK_DISCONNECTED and error code 0; only the message varies.
 */
package app.api2

import app.api.ResultCode

class NetworkDisconnectedException(errorMessage: String) : ApiException(
    ResultCode.NETWORK_DISCONNECTED.value,
    0,
    errorMessage
)
