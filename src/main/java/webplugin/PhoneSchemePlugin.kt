/*
 * Takes URLs that URLUtil.isValidUrl rejects, such as tel: or sms: links, and routes them through
 * UrlOpener.
 */
package webplugin

import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import android.webkit.WebView
import app.url.UrlOpener

class PhoneSchemePlugin(var activityProvider: BasePlugin.ActivityProvider) : BasePlugin() {
	public override fun handleUrl(
		view: WebView?,
		url: String?,
		accessToken: Any?
	): Boolean {
		val xActivity = activityProvider.parentActivity
		// If canOpen throws, the URL is reported unhandled immediately.
		var handled = try {
			UrlOpener.canOpen(xActivity, url)
		} catch (ignored: Exception) {
			return false
		}
		try {
			if (!handled) {
				var telephony: Boolean = false
				if (xActivity != null) {
					val pm = xActivity.packageManager
					val tm =
						xActivity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
					telephony = (pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
							|| tm.phoneType != TelephonyManager.PHONE_TYPE_NONE)
				}
				// On a device without telephony, tel:, sms: and mms: URLs that canOpen rejected
				// return false instead of being opened.
				if (!telephony) {
					val smsTo = java.util.regex.Pattern.matches("(sms|mms):.*", url)
					val phoneNumber = java.util.regex.Pattern.matches("tel:.*", url)
					if (phoneNumber || smsTo) {
						return handled
					}
				}
			}
			// Any other URL that canOpen rejected is still passed to UrlOpener.open and reported
			// handled. A URL that canOpen accepted returns true without being opened here.
			if (!handled) {
				UrlOpener.open(xActivity, url)
				return true
			} else {
				return handled
			}
		} catch (ignored: Exception) {
			return handled
		}
	}

	public override fun accepts(url: String?): Boolean {
		return !android.webkit.URLUtil.isValidUrl(url)
	}
}
