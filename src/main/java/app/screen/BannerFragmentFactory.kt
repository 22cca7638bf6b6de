/*
 * Builds a BannerFragment bound to the host activity and ignores the container it is passed.
 */
package app.screen

import android.widget.FrameLayout
import app.banner.BannerFragment

class BannerFragmentFactory(private val host: ContentActivity) : (FrameLayout) -> BaseStackView {
    override fun invoke(container: FrameLayout): BaseStackView {
        return BannerFragment(host)
    }
}
