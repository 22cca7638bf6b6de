package app.nng.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import app.community.flow.AddPermissionFragmentAction

/**
 * Runtime permissions: a request is asked through a hidden LifecycleFragment
 * (AddPermissionFragmentAction + PermissionPopupLambda), whose result comes back to
 * handlePermissionResult and on to the caller's callback.
 */
class PermissionHelper {

    /** Gets the results of the activities a hidden LifecycleFragment starts. */
    interface FileUploader {
        fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

    class PermissionCall(val requestCode: Int, val callback: (Boolean) -> Unit)

    /** Requests waiting for their result. */
    val calls = ArrayList<PermissionCall>()

    /**
     * Hands the result to every call waiting under requestCode: granted only when every asked
     * permission is; a denial also shows the request's rationale message.
     */
    fun handlePermissionResult(activity: Activity, requestCode: Int, grantResults: IntArray) {
        /**
         * An empty grantResults, as when the request was interrupted, counts as denied.
         */
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        if (!granted) {
            // The registry entry is not removed here, so a later denial under the same code finds
            // it again.
            PermissionRequest.PermissionRegistry.requests.get(requestCode)?.let {
                ToastUtility.showToast(activity.getString(it.rationaleMessageRes))
            }
        }
        /**
         * Copied out and removed before any callback runs, so a callback that asks again under the
         * same code waits for a new result.
         */
        val answered = calls.filter { it.requestCode == requestCode }
        calls.removeAll(answered)
        answered.forEach { it.callback(granted) }
    }

    companion object {
        val instance = PermissionHelper()

        fun hasPermission(context: Context, request: PermissionRequest): Boolean =
            request.permissions.all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }

        fun requestPermission(activity: Activity, request: PermissionRequest, callback: (Boolean) -> Unit) {
            // Stored before the fragment asks, so a denial can find the rationale by code. A
            // second request with the same code replaces the entry.
            PermissionRequest.PermissionRegistry.requests.put(request.requestCode, request)
            // Several calls may wait under one code, and one result answers them all.
            instance.calls.add(PermissionCall(request.requestCode, callback))
            AddPermissionFragmentAction(activity, PermissionPopupLambda(request)).invoke()
        }
    }
}
