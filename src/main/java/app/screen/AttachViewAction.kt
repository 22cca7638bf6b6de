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

        // 2) 이제부터는 null이 아님이 보장되므로 !! 없이 안전하게 접근 (스마트 캐스트 됨)
        val v = view
        val c = container

        // 3) 실제 UI 처리
        c.addView(v, ViewGroup.LayoutParams(-1, -1))
        v.parentView = c
        v.setVisibility(View.VISIBLE)

        // 4) transaction에 반영
        transaction.view = v
    }
}
