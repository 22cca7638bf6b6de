/*
 * Removes the fragment that AddPermissionFragmentAction added, found by the same tag in the
 * activity's fragment manager, after pointing DialogHost at that manager.
 */
package app.community.flow

import android.app.Activity

class RemovePermissionFragmentAction(
    private val activity: Activity
) : () -> Unit {

    override fun invoke() {
        val manager = activity.fragmentManager
        PopupManager.DialogHost.fragmentManager = manager
        val existing = manager.findFragmentByTag("LIFECYCLE_PERMISSION_FRAGMENT_TAG")

        // With no tagged fragment, nothing is committed.
        if (existing != null) {
            PopupManager.DialogHost.fragmentManager
                .beginTransaction()
                .remove(existing)
                .commitAllowingStateLoss()
        }
    }
}
