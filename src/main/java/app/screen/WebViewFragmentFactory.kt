/*
 * Creates a WebViewFragment bound to the host activity and ignores the container argument.
 */
package app.screen

import android.widget.FrameLayout
import com.navercorp.nng.android.sdk.ui.WebViewFragment

class WebViewFragmentFactory(private val host: ContentActivity) : (FrameLayout) -> BaseStackView {
    override fun invoke(container: FrameLayout): BaseStackView {
        return WebViewFragment(host)
    }
}
