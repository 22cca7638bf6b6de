/*
 * Wraps a PermissionRequest as a (Fragment) -> Unit. The result comes back to that fragment's
 * onRequestPermissionsResult with the request's code.
 */
package app.nng.util

import android.app.Fragment

/**
 * PermissionPopup
 */
internal class PermissionPopupLambda(private val permissionRequest: PermissionRequest) : ((Fragment) -> Unit) {

    /**
     * Invoke
     *
     * @param fragment 매개변수
     */
    override fun invoke(fragment: Fragment) {
        fragment.requestPermissions(permissionRequest.permissions, permissionRequest.requestCode)
    }

}
