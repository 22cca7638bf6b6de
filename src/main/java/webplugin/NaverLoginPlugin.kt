/*
 * Claims login, sign-in, logout and scheme-redirect URLs on the login host, plus any URL that
 * LoginUrlChecker accepts. handleUrl tries the logout pattern first, then the redirect pattern,
 * and treats everything else as a login request. It returns true for every URL.
 */
package webplugin

import android.net.Uri
import android.webkit.WebView
import app.nng.util.ToastUtility
import app.community.flow.PopupManager
import app.url.LoginUrlChecker
import com.navercorp.nng.android.sdk.NNGLink
import com.navercorp.navergamesdk.nidadapter.NaverLoginFacade
import java.util.regex.Pattern

class NaverLoginPlugin(var activityProvider: BasePlugin.ActivityProvider) : BasePlugin() {
	public override fun handleUrl(
		view: WebView?,
		url: String?,
		accessToken: Any?
	): Boolean {
		val xActivity = activityProvider.parentActivity
		var logoutpattern = "https?://([^/]*\\.)?nid.naver.com/nidlogin.logout(\\?.*)?";
		var scheme_redirect_url_pattern = "https?://([^/]*\\.)?nid.naver.com/login/scheme.redirect(\\?.*)?";
		var match = Pattern.matches(logoutpattern, url);
		// Logout shows a toast, logs out through NaverLoginFacade and then finishes the SDK.
		if(match){
			ToastUtility.showToast("로그아웃 되었습니다.")
			NaverLoginFacade.logout(xActivity)
			NNGLink.finishSdk()
		}else{
			var matched = Pattern.matches(scheme_redirect_url_pattern, url);
			if(matched){
				val parsedUrl = Uri.parse(url);
				val returl = parsedUrl.getQueryParameter("returl");
				// returl is loaded only when it is a non-empty http or https URL and a WebView
				// exists; otherwise the URL is consumed with nothing loaded.
				if(!returl.isNullOrEmpty() && android.webkit.URLUtil.isNetworkUrl(returl) && view != null){
					view.loadUrl(returl);
				}
			}else{
				// When the user is already logged in, nothing is opened. After a successful login,
				// the target comes from the url query parameter; for example, a login URL carrying
				// url=X shows X through PopupManager.
				if(!NaverLoginFacade.isLoggedIn(xActivity)) {
					NaverLoginFacade.login(xActivity)  {
						if (it) {
							// After login, open the url given in the "url" query parameter
							val url_param = "url"
							val parsedUrl = Uri.parse(url!!)
							val targetUrl = parsedUrl.getQueryParameter(url_param)
							if (targetUrl != null) {
								PopupManager.showPopupOrDialog(
									xActivity,
									targetUrl,
									true
								)
							}
						}
					}
				}
			}
		}
		return true
	}

	public override fun accepts(url: String?): Boolean {
		android.util.Log.d("NaverLoginPlugin", "url:$url")
		val handled = Pattern.matches(
			"https?://([^/]*\\.)?nid.naver.com/nidlogin.login(\\?.*)?", url
		) || LoginUrlChecker.isLoginUrl(url!!) || Pattern.matches(
			"https?://([^/]*\\.)?nid.naver.com/signin(/.*)?", url
		) || Pattern.matches(
			"https?://([^/]*\\.)?nid.naver.com/nidlogin.logout(\\?.*)?", url
		) || Pattern.matches(
			"https?://([^/]*\\.)?nid.naver.com/login/scheme.redirect(\\?.*)?", url
		)
		return handled
	}
}
