/*
 * Shows PopupManager's current dialog if one exists; otherwise it does nothing.
 */
package app.community.flow

object ShowPendingPopupAction : () -> Unit {

    override fun invoke() {
        val dialog = PopupManager.currentDialog
        if (dialog != null) {
            dialog.show()
        }
    }
}
