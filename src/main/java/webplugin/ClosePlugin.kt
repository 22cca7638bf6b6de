/*
 * Handles URLs whose scheme contains a fixed substring. A host of close finishes the SDK, while
 * any other host, a missing host or a parse exception leaves the URL unhandled.
 */
package webplugin

import android.net.Uri
import android.webkit.WebView
import com.navercorp.nng.android.sdk.NNGLink

class ClosePlugin(var activityProvider: BasePlugin.ActivityProvider) : BasePlugin() {
	public override fun handleUrl(
		view: WebView?,
		url: String?,
		accessToken: Any?
	): Boolean {
		val xActivity = activityProvider.parentActivity
		var handled = false

		val parsedUrl: Uri
		try {
			parsedUrl = Uri.parse(url)
			val host = parsedUrl.host

			if (host != null) {
				// Only the exact host close is handled, and the comparison is case-sensitive.
				when (host) {
					"close" -> {
						NNGLink.finishSdk()
						handled = true
					}
				}
			}
		} catch (ignored: Exception) {
		}

		return handled
	}

	public override fun accepts(url: String?): Boolean {
		val scheme = Uri.parse(url).scheme ?: return false
		return scheme.contains("glink")
	}
}
