/*
 * Supplies, for config type T, its class, endpoint and scheme.
 */
package remote

import network.ApiEndpoint
import network.Scheme

interface ServerConfigProvider<T> {
    fun getType() : Class<T>
    fun getEndpoint() : ApiEndpoint
    fun getScheme() : Scheme
}
