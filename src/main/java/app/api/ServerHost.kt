package app.api

import network.HostKind
import network.ApiEndpoint
import network.ApiModeManager
import network.NngHostKind
import network.ThirdPartyHostKind

enum class ServerHost(private val realHost: String,
                      private val rcHost: String,
                      private val stageHost: String,
                      private val testHost: String,
                      override val config: HostKind) : ApiEndpoint {
    NNG_WEB("m.game.example", "m.game.example", "beta-m.game.example", "test-m.game.example", NngHostKind),
    NNG_API("apis.example", "apis.example", "stg.apis.example", "dev.apis.example", NngHostKind),
    NNG_ANALYTICS_API("analytics.example", "analytics.example", "analytics.example", "test.analytics.example", NngHostKind),
    PHOTO_INFRA_API("photo.example", "photo.example", "photo.example", "test.photo.example", NngHostKind),
    JACKPOT("jackpot.example", "jackpot.example", "jackpot.example", "jackpot.example", ThirdPartyHostKind),
    GIPHY("api.giphy.com", "api.giphy.com", "api.giphy.com", "api.giphy.com", ThirdPartyHostKind);

    /**
     * DEV reuses the test host; a mode missing from this map falls back to the real host in
     * baseUrl.
     */
    private val hostsByPhase = mutableMapOf(
            Pair(ApiModeManager.ApiMode.REAL, realHost),
            Pair(ApiModeManager.ApiMode.RC, rcHost),
            Pair(ApiModeManager.ApiMode.STAGE, stageHost),
            Pair(ApiModeManager.ApiMode.TEST, testHost),
            Pair(ApiModeManager.ApiMode.DEV, testHost),
    )

    override val baseUrl: String
        get() {
            // Read on every access, so switching ApiModeManager.mode takes effect without
            // rebuilding anything.
            // The setting, when given, sends every host to one server.
            return System.getProperty(SERVER_URL_PROPERTY) ?: hostsByPhase[ApiModeManager.mode] ?: realHost
        }

    companion object {
        /**
         * System property with the base URL ("http://127.0.0.1:port") of one server that stands
         * for every host, such as the stand-in server of stubs/.
         */
        const val SERVER_URL_PROPERTY = "community.server.url"
    }
}
