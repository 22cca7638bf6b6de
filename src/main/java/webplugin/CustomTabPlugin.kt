/*
 * Claims URLs whose host contains a fixed report host and opens them behind a login page, carrying
 * the original URL as that page's url query value. A browser that supports Custom Tabs is chosen
 * by findCustomTabsPackage. If none qualifies, the SDK's in-app browser activity is started
 * instead, after the activity is recorded in PopupManager. Any exception is printed and the URL is
 * reported unhandled.
 */
package webplugin

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.browser.customtabs.CustomTabsIntent
import app.community.flow.PopupManager
import com.navercorp.nng.android.sdk.InAppBrowserActivity
import java.net.URLEncoder

class CustomTabPlugin(var activityProvider: BasePlugin.ActivityProvider) : BasePlugin() {
	public override fun handleUrl(
		view: WebView?,
		url: String?,
		accessToken: Any?
	): Boolean {
		val xActivity = activityProvider.parentActivity
		var handled = false

		try {
			val packageName = findCustomTabsPackage(xActivity)
			val customTabsIntent = CustomTabsIntent.Builder()
				.setShowTitle(true)
				.build()
			// The original URL is percent-encoded, so it stays one query value of the login
			// address even when it has its own query string.
			val loginUrl = "https://nid.naver.com/nidlogin.login?url=" + URLEncoder.encode(url)

			// A null or empty package means no suitable browser was picked, so the in-app browser
			// gets the login URL as its URL extra.
			if (packageName.isNullOrEmpty()) {
				PopupManager.currentActivity = xActivity
				val iabIntent = Intent(xActivity, InAppBrowserActivity::class.java)
				iabIntent.putExtra("URL", loginUrl)
				xActivity.startActivity(iabIntent)
			} else {
				customTabsIntent.intent.setPackage(packageName)
				customTabsIntent.launchUrl(xActivity, Uri.parse(loginUrl))
			}

			handled = true
		} catch (ignored: Exception) {
			println(ignored)
		}

		return handled
	}

	public override fun accepts(url: String?): Boolean {
		android.util.Log.d("NaverReportUriPlugin", "url:$url")
		val uri = Uri.parse(url)
		val host = uri.host ?: return false
		return host.contains("srp2.naver.com")
	}

	fun findCustomTabsPackage(context: Context): String? {
		var packageName: String? = null
		val pm = context.packageManager

		// Get default VIEW intent handler.
		val activityIntent =
			Intent().setAction("android.intent.action.VIEW").addCategory("android.intent.category.BROWSABLE")
				.setData(Uri.fromParts("http", "", null))

		// Get all apps that can handle VIEW intents.
		val resolvedActivityList = pm.queryIntentActivities(activityIntent, 0)
		val packagesSupportingCustomTabs: MutableList<String> = ArrayList()
		for (info in resolvedActivityList) {
			val serviceIntent = Intent()
			serviceIntent.action = ("android.support.customtabs.action.CustomTabsService")
			serviceIntent.setPackage(info.activityInfo.packageName)
			// Check if this package also resolves the Custom Tabs service.
			if (pm.resolveService(serviceIntent, 0) != null) {
				packagesSupportingCustomTabs.add(info.activityInfo.packageName)
			}
		}

		// See if Chrome is on the device and supports Custom Tabs
		if (packagesSupportingCustomTabs.size == 1) {
			packageName = packagesSupportingCustomTabs[0]
		} else if (packagesSupportingCustomTabs.contains("com.android.chrome")) {
			packageName = "com.android.chrome"
		} else if (packagesSupportingCustomTabs.contains("com.google.android.apps.chrome")) {
			packageName = "com.google.android.apps.chrome"
		}
		return packageName
	}
}
