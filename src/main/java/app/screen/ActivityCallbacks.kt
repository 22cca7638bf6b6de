/*
 * Declares callbacks for dismissing and for attaching a possibly null view to an activity.
 */
package app.screen

import android.app.Activity
import android.view.View

interface ActivityCallbacks {
  fun onDismiss()
  fun onAttachView(activity: Activity, view: View?)
}
