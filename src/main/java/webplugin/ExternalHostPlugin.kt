/*
 * Sends URLs that do not point at the app's own pages to UrlOpener, reporting true unless opening
 * throws.
 */
package webplugin

import android.net.Uri
import android.webkit.WebView
import app.url.UrlOpener

class ExternalHostPlugin(var activityProvider: BasePlugin.ActivityProvider) : BasePlugin() {
	public override fun handleUrl(
		view: WebView?,
		url: String?,
		accessToken: Any?
	): Boolean {
		val xActivity = activityProvider.parentActivity
		try {
			UrlOpener.open(xActivity, url)
			return true
		} catch (e: Exception) {
			return false
		}
	}

	public override fun accepts(url: String?): Boolean {
		android.util.Log.d("ExternalHostUriPlugin", "url:$url")
		val uri = Uri.parse(url)
		val host = uri.host
		if (host == null) {
			return false
		}
		// A URL counts as internal when its host contains one of three host fragments, or when its
		// first path segment starts with inapp_ or sdk_lounge. Any other URL with a host is
		// accepted; for example, a path /inapp_x is refused on every host.
		var internalHost = false
		internalHost = internalHost or host.contains("ncc.naver.com")
		internalHost = internalHost or host.contains("game.naver.com")
		var internalPage = host.contains("m.photoviewer.naver.com")
		if (uri.pathSegments.size > 0 && (uri.pathSegments[0].startsWith("inapp_") || uri.pathSegments.get(
				0
			).startsWith("sdk_lounge"))
		) {
			internalPage = true
		}
		return !internalHost && !internalPage
	}
}
