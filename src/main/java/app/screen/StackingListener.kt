package app.screen

/**
 * What a stack transaction reports to its stack: a record pushed or popped, with the new size.
 */
interface StackingListener {
    /**
     * count is the stack size after the change, so popping the last record reports zero.
     */
    fun notifyPushed(fragment: FragmentStackManager.StackRecord, count: Int)
    fun notifyPopped(fragment: FragmentStackManager.StackRecord, count: Int)
}
