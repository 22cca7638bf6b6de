/*
 * Adds the view full-size to its container, marks it visible and makes it the transaction's view,
 * running as one of StackTransaction.actions; it does nothing unless both values are set.
 */
package app.screen

import android.view.View
import android.view.ViewGroup

class AttachViewAction(
    val view: BaseStackView?,
    val container: ViewGroup?,
    val transaction: FragmentStackManager.StackTransaction
) : () -> Unit {
    override fun invoke() {
        // 1) 필수값이 없으면 그냥 패스
        if (view == null || container == null) {
            return
        }

        // 2) 실제 UI 처리
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Records the container so that popTop and onDestroy can later remove the view from it.
        view.parentView = container
        view.setVisibility(View.VISIBLE)

        // 3) transaction에 반영
        transaction.view = view
    }
}
