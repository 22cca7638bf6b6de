/*
 * Builds a new BannerFragment for the stored activity each time it is invoked, ignoring the dialog
 * passed in.
 */
package app.community.flow

import android.app.Activity
import android.app.Dialog
import app.banner.BannerFragment
import app.screen.BaseStackView

/**
 * BannerFragment 생성팩토리 (popup용)
 */
class ReplacePopupLambda(private val activity: Activity) : (Dialog) -> BaseStackView {
    override fun invoke(dialog: Dialog): BaseStackView =
        BannerFragment(activity)
}
