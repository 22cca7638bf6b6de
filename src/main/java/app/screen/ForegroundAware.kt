package app.screen

/**
 * An activity told by ActivityLifecycleTracker when the app enters or leaves the foreground.
 */
interface ForegroundAware {
    /**
     * Called as the app comes to the foreground; onExit is called as it leaves.
     */
    fun onEnter()
    fun onExit()
}
