/*
 * Builds a new WebViewFragment for the activity on each call, the same as WebViewFragmentFactory.
 */
package app.community.flow

import android.app.Activity
import android.app.Dialog
import com.navercorp.nng.android.sdk.ui.WebViewFragment

class WebViewPopupFactory(private val activity: Activity) : (Dialog) -> WebViewFragment {

    override fun invoke(dialog: Dialog): WebViewFragment {
        return WebViewFragment(activity)
    }
}
