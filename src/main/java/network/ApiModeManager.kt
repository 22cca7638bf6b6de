/*
 * Holds the process-wide API mode, which starts as REAL.
 */
package network

object ApiModeManager {
    enum class ApiMode {
        REAL,
        RC,
        STAGE,
        TEST,
        DEV;

        companion object {
            /**
             * Matches names case-insensitively, so "stage" gives STAGE, and any unknown name such
             * as "prod" falls back to REAL.
             */
            fun parse(apiModeStr: String): ApiMode {
                ApiMode.values().forEach {
                    if (it.name.equals(apiModeStr, true))
                        return it
                }
                return REAL
            }
        }
    }

    private const val DEFAULT_API_MODE = "real"

    var mode = ApiMode.parse(DEFAULT_API_MODE)
}
