package app.url

import android.net.Uri

/**
 * Tells the sign-in pages of the login host (NaverLoginPlugin), beyond the ones it matches by
 * pattern.
 */
object LoginUrlChecker {
    fun isLoginUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        // A URL with no host, such as a relative path, is never a login page.
        val host = uri.host ?: return false
        // The leading dot stops hosts that only end in the same letters from matching.
        return (host == "nid.naver.com" || host.endsWith(".nid.naver.com")) &&
            uri.path?.contains("login") == true
    }
}
