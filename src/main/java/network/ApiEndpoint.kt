/*
 * Describes a server target by its host kind and base URL.
 */
package network

interface ApiEndpoint {
    val config : HostKind
    val baseUrl : String
}
