/*
 * Claims URLs on either of two internal hosts that end with the logout fragment. handleUrl does no
 * checking of its own: it finishes the SDK and always reports handled.
 */
package webplugin

import android.net.Uri
import android.webkit.WebView
import com.navercorp.nng.android.sdk.NNGLink

class LogoutUrlPlugin(var activityProvider: BasePlugin.ActivityProvider) : BasePlugin() {
	public override fun handleUrl(view: WebView?, url: String?, accessToken: Any?): Boolean {
		NNGLink.finishSdk()
		return true
	}

	public override fun accepts(url: String?): Boolean {
		android.util.Log.d("ExternalHostUriPlugin", "url:$url")
		val uri = Uri.parse(url)
		val host = uri.host
		if (host == null || url == null) {
			return false
		}
		var handled = false
		handled = handled or host.contains("ncc.naver.com")
		handled = handled or host.contains("game.naver.com")

		var isLogout = url.endsWith("#logout")
		// Both conditions must hold, so a matching host without a trailing #logout, or #logout on
		// another host, is refused.
		handled = handled and isLogout

		return handled
	}
}
