/*
 * Runs callback if the current user's join status is JOIN; otherwise it shows a join prompt whose
 * lounge selection runs callback.
 */
package app.community.flow

class JoinCheckAction(private val callback: () -> Unit) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        // A null current user also counts as not joined.
        if (PopupManager.currentUser?.joinStatus != "JOIN") {
            PopupManager.showJoinRequired(
                "라운지에 가입해야 글을 볼 수 있는 게시판입니다.\n가입하시겠습니까?",
                LoungeSelectedCallback(callback),
                EmptyAction
            )
        } else {
            callback.invoke()
        }
    }
}
