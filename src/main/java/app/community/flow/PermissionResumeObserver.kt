/*
 * Lifecycle listener that passes the fragment held in ref to callback on the create event; its
 * start, resume, pause, stop and destroy handlers are empty, and AddPermissionFragmentAction
 * attaches it.
 */
package app.community.flow

import android.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.screen.LifecycleFragment
import app.screen.LifecycleListener
import kotlin.jvm.internal.Ref

class PermissionResumeObserver(
    private val callback: (Fragment) -> Unit,
    private val ref: Ref.ObjectRef<LifecycleFragment>
) : LifecycleListener {

    /**
     * The ref is read when the event fires, not at construction.
     */
    override fun onCreate2(owner: LifecycleOwner) {
        callback(ref.element)
    }

    override fun onStart(owner: LifecycleOwner) {}
    override fun onResume(owner: LifecycleOwner) {}
    override fun onPause(owner: LifecycleOwner) {}
    override fun onStop(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {}
}
