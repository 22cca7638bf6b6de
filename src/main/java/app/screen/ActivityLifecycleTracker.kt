/*
 * Counts started activities through the application lifecycle callbacks to tell when the app moves
 * to the foreground or the background. The activity passed at construction fixes the main
 * activity's class name, and onForeground or onBackground fire only when that activity is the one
 * crossing the count of zero. Any ForegroundAware activity gets onEnter or onExit at those same
 * zero crossings. Subclasses must also handle saving instance state.
 */
package app.screen

import android.app.Activity
import android.app.Application
import android.os.Bundle
import logging.TaggedLogger

abstract class ActivityLifecycleTracker(activity: Activity?) : Application.ActivityLifecycleCallbacks {
  private val logger = TaggedLogger.factory.create("AppLifeCycleTracker")

  abstract fun onBackground(activity: Activity?)
  abstract fun onForeground(activity: Activity?)

  private var numStarted = 0
  private var mainActivityName: String? = null

  init {
    mainActivityName = activity?.localClassName
  }

  /**
   * A start adds one. A stop decrements in place and then either clamps a negative result to 0 or
   * returns early, keeping the decremented value. For example, 1 becomes 0 by the early return,
   * and 0 becomes -1 and is clamped back to 0.
   */
  private fun calculateStackedActivityNumber(isStarted: Boolean) {
    numStarted = if (isStarted) numStarted + 1
    else if (--numStarted < 0) 0
    else return
  }

  override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    logger.logDebug("AppLifeCycleTracker onActivityCreated $numStarted")
  }

  override fun onActivityStarted(activity: Activity) {
    logger.logDebug("AppLifeCycleTracker onActivityStarted $numStarted")
    // The check runs before the increment, so zero here means this is the first started activity.
    if (numStarted == 0) {
      if (activity.localClassName == mainActivityName) {
        onForeground(activity)
      }
      if (activity is ForegroundAware) {
        activity.onEnter()
      }
    }
    calculateStackedActivityNumber(true)
  }

  override fun onActivityResumed(activity: Activity) {

  }

  override fun onActivityPaused(activity: Activity) {

  }

  override fun onActivityStopped(activity: Activity) {
    logger.logDebug("AppLifeCycleTracker onActivityStopped $numStarted")

    // The decrement comes before the check, so zero means the last started activity has just
    // stopped.
    calculateStackedActivityNumber(false)
    if (numStarted == 0) {
      if (activity.localClassName == mainActivityName) {
        onBackground(activity)
      }
      if (activity is ForegroundAware) {
        activity.onExit()
      }
    }
  }

  abstract override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle)

  override fun onActivityDestroyed(activity: Activity) {
    logger.logDebug("AppLifeCycleTracker onActivityDestroyed $numStarted")
  }
}
