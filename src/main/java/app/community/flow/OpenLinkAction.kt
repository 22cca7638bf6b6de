/*
 * Opens a URL through PopupManager.showPopupOrDialog with the new-window flag false.
 */
package app.community.flow

import android.app.Activity

class OpenLinkAction(
    private val activity: Activity
) : (String) -> Unit {

    override fun invoke(url: String) {
        PopupManager.showPopupOrDialog(activity, url, false)
    }
}
