/*
 * Handles URLs whose scheme contains a fixed substring, dispatching on the host. login makes sure
 * the user is signed in and then reopens the WebView's current page through PopupManager.
 * closePage closes the current dialog or steps it back. Other hosts and parse exceptions stay
 * unhandled.
 */
package webplugin

import android.net.Uri
import android.webkit.WebView
import app.community.flow.PopupManager

class NaverGameSdkPlugin(var activityProvider: BasePlugin.ActivityProvider) : BasePlugin() {
	public override fun handleUrl(view: WebView?, url: String?, accessToken: Any?): Boolean {
		val xActivity = activityProvider.parentActivity
		var handled = false
		val parsedUri: Uri

		try {
			parsedUri = Uri.parse(url)
			val host = parsedUri.host
			if (host != null) {
				when (host) {
					"login" -> {
						// handled is set true right away, without waiting for the login result
						// passed to this callback.
						PopupManager.ensureLoggedIn(xActivity) {
							if (it) {
								val item = view?.copyBackForwardList()?.currentItem
								if (item != null) {
									PopupManager.showPopupOrDialog(xActivity, item.url, true)
								}
							}
						}
						handled = true
					}
					"closePage" -> {
						PopupManager.currentDialog?.closeOrGoBack()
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
		return scheme.contains("navergamesdk")
	}
}
