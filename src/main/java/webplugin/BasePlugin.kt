/*
 * URL plugin base: accepts claims a URL, and handleUrl acts on it and reports handling; both
 * default to false.
 */
package webplugin

import android.app.Activity
import android.webkit.WebView

open class BasePlugin {
	interface ActivityProvider
	{
		val parentActivity: Activity
	}
	open fun handleUrl(view: WebView?, url: String?, accessToken: Any?): Boolean {
		return false
	}
	open fun accepts(url: String?): Boolean {
		return false
	}
}
