/*
 * Opens a popup for the activity: with loginRequired it shows a ReplacePopupLambda dialog,
 * otherwise it commits a ShowPopupLambda dialog, both with no board id.
 */
package app.community.flow

import android.app.Activity

class LoginToggleAction(
    private val loginRequired: Boolean,
    private val activity: Activity
) : () -> Unit {

    override fun invoke() {
        if (loginRequired) {
            PopupManager.DialogHost.showDialog(activity, null, ReplacePopupLambda(activity))
        } else {
            PopupManager.DialogHost.commitDialog(activity, null, ShowPopupLambda(activity))
        }
    }
}
