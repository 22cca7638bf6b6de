/*
 * Makes a platform Fragment a LifecycleOwner and relays its lifecycle callbacks to registered
 * LifecycleListeners. On create, start and resume the registry advances before listeners hear of
 * it; on pause, stop and destroy the listeners run first, so they still see the earlier state.
 * Activity results are passed to an optional file uploader. Permission results go to
 * PermissionHelper when a pending call uses the same request code.
 */
package app.screen

import android.app.Fragment
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.community.flow.PopupManager
import app.nng.util.PermissionHelper

class LifecycleFragment : Fragment(), LifecycleOwner {
  private val lifecycleRegistry = LifecycleRegistry(this)

  override fun getLifecycle(): Lifecycle = lifecycleRegistry

  /**
   * No duplicate check is done, so a listener added twice is called twice. The list is cleared on
   * destroy.
   */
  private var listeners = arrayListOf<LifecycleListener>()
  private var fileUploader: PermissionHelper.FileUploader? = null

  fun getListeners(): ArrayList<LifecycleListener> = listeners

  fun addListener(listener: LifecycleListener) {
    listeners.add(listener)
  }

  fun setFileUploader(fileUploader: PermissionHelper.FileUploader) {
    this.fileUploader = fileUploader
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    fileUploader?.handleActivityResult(requestCode, resultCode, data)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    for (listener in listeners) {
      listener.onCreate2(this)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    for (listener in listeners) {
      listener.onDestroy(this)
    }
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    listeners.clear()
  }

  override fun onPause() {
    super.onPause()
    for (listener in listeners) {
      listener.onPause(this)
    }
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    // Only request codes matching one of PermissionHelper's calls are intercepted; all others go
    // to the default handling.
    val needsHandling = PermissionHelper.instance.calls.any { requestCode == it.requestCode }
    if (needsHandling) {
      // Requires PopupManager.currentActivity to be non-null here, otherwise !! throws.
      PermissionHelper.instance.handlePermissionResult(PopupManager.currentActivity!!, requestCode, grantResults)
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
  }

  override fun onResume() {
    super.onResume()
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    for (f in listeners) {
      f.onResume(this)
    }
  }

  override fun onStart() {
    super.onStart()
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    for (f in listeners) {
      f.onStart(this)
    }
  }

  override fun onStop() {
    super.onStop()
    for (f in listeners) {
      f.onStop(this)
    }
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
  }

  companion object {
    /**
     * The tag under which this fragment is identified.
     */
    const val LIFECYCLE_FRAGMENT_TAG = "LIFECYCLE_FRAGMENT_TAG"
  }
}
