package app.url

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Opens URLs the WebView does not load itself in other apps (ExternalHostPlugin,
 * PhoneSchemePlugin).
 */
object UrlOpener {

    /** Opens url in the app that views it; throws when no app does. */
    fun open(activity: Activity?, url: String?) {
        activity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Opens url, an intent: URI or any other scheme, when an installed app resolves it; false
     * when none does.
     */
    fun canOpen(activity: Activity?, url: String?): Boolean {
        // URI_INTENT_SCHEME reads an intent: URI into its full intent; any other URL becomes a
        // VIEW intent for its data.
        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        // Resolving first means a missing app returns false instead of throwing.
        if (activity == null || intent.resolveActivity(activity.packageManager) == null) return false
        activity.startActivity(intent)
        return true
    }
}
