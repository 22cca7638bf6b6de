/*
 * Immutable network settings: timeouts in milliseconds, connection retry and two preload flags.
 */
package network

class NetworkConfig(
    val connectTimeoutMillis: Long,
    val readTimeoutMillis: Long,
    val writeTimeoutMillis: Long,
    val retryOnConnectionFailure: Boolean,
    val isLoadForPreload: Boolean,
    val isSaveForPreload: Boolean
) {

    companion object {
        /**
         * 20-second timeouts, retry on, and both preload flags off.
         */
        val DEFAULT =
            NetworkConfig(20000, 20000, 20000, true, isLoadForPreload = false, isSaveForPreload = false)
    }
}
