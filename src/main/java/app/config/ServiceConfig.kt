package app.config

/**
 * The config of each service the SDK talks to, looked up by its type.
 */
class ServiceConfig(private val entries: Map<ServiceType, Entry>) {

    /**
     * Throws when the service was not configured.
     */
    fun forType(type: ServiceType): Entry = entries.getValue(type)

    /**
     * One service: its lounge, and the path every request of the service starts with (on the API
     * host as on the web host, where pages under "sdk_lounge" stay in the SDK's WebView).
     */
    class Entry(val loungeId: String, val baseUrl: String = "sdk_lounge/$loungeId")
}
