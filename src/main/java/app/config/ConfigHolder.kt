package app.config

import android.content.Context

/**
 * The SDK's session: the host app's context, the per-service config and whether the SDK has been
 * initialized. NNGLink's init fills it; the context stays null until then.
 */
object ConfigHolder {
    var context: Context? = null

    /**
     * Empty until init; any forType lookup before then throws.
     */
    var serviceConfig = ServiceConfig(emptyMap())

    var initialized = false
}
