/*
 * Adds a hidden lifecycle fragment under a fixed tag to the activity's fragment manager and passes
 * it to body on its create event; RemovePermissionFragmentAction removes it by that tag.
 */
package app.community.flow

import android.app.Activity
import android.app.Fragment
import app.screen.LifecycleFragment
import kotlin.jvm.internal.Ref

class AddPermissionFragmentAction(
    private val activity: Activity,
    private val body: (Fragment) -> Unit
) : () -> Unit {

    override fun invoke() {
        val manager = activity.fragmentManager
        PopupManager.DialogHost.fragmentManager = manager

        val ref = Ref.ObjectRef<LifecycleFragment>()
        ref.element = LifecycleFragment()

        // Registered before the fragment is committed, so the listener is in place when the
        // fragment is created.
        ref.element.addListener(PermissionResumeObserver(body, ref))

        val transaction = PopupManager.DialogHost.fragmentManager.beginTransaction()
        transaction
            .add(ref.element, "LIFECYCLE_PERMISSION_FRAGMENT_TAG")
            .hide(ref.element)
            .commitAllowingStateLoss()
    }
}
