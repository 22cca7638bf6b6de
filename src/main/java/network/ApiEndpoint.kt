package network

import app.server.ServerConfig

/**
 * Supplies the server configuration and base URL for one API target.
 */
interface ApiEndpoint {
    fun getConfig() : ServerConfig
    fun getBaseUrl() : String
}
