package app.screen

import androidx.lifecycle.LifecycleOwner

/**
 * Mirrors the lifecycle callbacks; the create callback is named onCreate2 so it stays apart from
 * DefaultLifecycleObserver.onCreate in FragmentStackManager, which implements both.
 */
interface LifecycleListener {
  fun onPause(owner: LifecycleOwner)
  fun onDestroy(owner: LifecycleOwner)
  fun onStart(owner: LifecycleOwner)
  fun onResume(owner: LifecycleOwner)
  fun onStop(owner: LifecycleOwner)
  fun onCreate2(owner: LifecycleOwner)
}
