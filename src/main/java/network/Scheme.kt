/*
 * URL schemes over which an endpoint can be reached.
 */
package network

enum class Scheme {
    HTTP,
    HTTPS,
}
