/*
 * Keeps a back stack of tagged screen views within one Android lifecycle, pushing, replacing and
 * popping them and telling each StackListener the new depth. Callers describe a change by filling
 * a StackTransaction in enqueuePush or enqueueReplace. Its queued actions run first; then the
 * record goes on the stack and the old top is hidden. Work that arrives before STARTED waits in
 * pendingTasks until onStart. Back presses go through handleBackPress, which tries a global
 * handler, then web history, then a write-screen confirm, and only then pops. onDestroy detaches
 * registered views and empties all state.
 */
package app.screen

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.community.flow.PopupManager
import app.feed.write.FeedWriteFragment
import ui.BackPressHandler
import com.navercorp.nng.android.sdk.ui.WebViewFragment
import app.dialog.showConfirm
import java.util.Stack

class FragmentStackManager(val lifecycle: Lifecycle) : LifecycleListener, StackingListener, DefaultLifecycleObserver {
    var listeners = ArrayList<StackListener>()
    /**
     * Holds views registered under their non-empty tag name. popTop and replace remove entries by
     * the record's toString(), which is its tagName when that is non-null.
     */
    val viewsByTag = HashMap<String, BaseStackView>()
    /**
     * The top of this stack is the screen currently shown; peekTop reads it and returns null
     * instead of throwing when the stack is empty.
     */
    val backStack = Stack<StackRecord>()
    /**
     * Holds transactions deferred while the lifecycle is below STARTED. java.util.Stack iterates
     * from the bottom, so forEach replays them in the order they were queued.
     */
    var pendingTasks = Stack<Runnable>()

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onCreate2(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {
        // Takes each registered view out of the container holding it before the maps and stacks
        // are emptied.
        viewsByTag.keys.mapNotNull { viewsByTag[it] }.toList().forEach { it.parentView?.removeView(it) }
        pendingTasks.clear()
        backStack.clear()
        viewsByTag.clear()
    }

    override fun onPause(owner: LifecycleOwner) {
        val top = peekTop()
        top?.view?.onAttach()
    }
    override fun onResume(owner: LifecycleOwner) {
        val top = peekTop()
        // Resuming tells only the top screen that it is shown.
        top?.view?.onShow()
    }
    override fun onStart(owner: LifecycleOwner) {
        // Run the transactions that were queued while the lifecycle was below STARTED
        PopupManager.runOnMain {
            pendingTasks.forEach {
                it.run()
            }
            pendingTasks.clear()

        }
    }

    override fun onStop(owner: LifecycleOwner) {
        // When the owner stops, only the top record's view is told it is hidden.
        peekTop()?.view?.onStackHidden()
    }



    interface StackListener {
        fun onPushed(fragment: StackRecord, count: Int)
        fun onPopped(fragment: StackRecord, count: Int)
    }

    /**
     * Pairs a tag with its view. toString falls back to a fixed label when tagName is null, and
     * that string is the key used when unregistering.
     */
    class StackRecord(var tagName: String?, var view: BaseStackView?) {
        override fun toString(): String = tagName ?: "BackStack TagName"
    }

    class StackTransaction(val manager: StackingListener) {
        var record: StackRecord? = null
        var view: BaseStackView? = null
        val actions = ArrayList<() -> Unit>()
        /**
         * Defers creating the record into actions, so the record takes whatever view is set when
         * the actions run. An AttachViewAction queued before withTag therefore ends up in the
         * record; one queued after it leaves the record's view null.
         */
        fun withTag(tagName: String?): StackTransaction {
            actions.add {
                record = StackRecord(tagName, view)
            }
            return this
        }
    }

    /**
     * Runs the transactions parked while the lifecycle was below STARTED, in push order (a dialog
     * runs it once its window is attached).
     */
    class PendingTaskRunner(private val manager: FragmentStackManager) : () -> Unit {
        override fun invoke() {
            manager.pendingTasks.forEach { it.run() }
            manager.pendingTasks.clear()
        }
    }

    fun addListener(observer: StackListener) {
        listeners.add(observer)
    }

    /**
     * Replaces the top screen. It runs now if the lifecycle is at least STARTED; otherwise it
     * parks the task until onStart or PendingTaskRunner drains it.
     */
    fun enqueueReplace(run: StackTransaction.() -> Unit) {
        val task = Runnable {
            runReplaceTransaction(manager = this, run)
        }
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
            task.run()
        else pendingTasks.push(task)
    }

    /**
     * Uses the same gating as enqueueReplace. For example, a push issued in the CREATED state
     * waits in pendingTasks and runs during onStart.
     */
    fun enqueuePush(run: StackTransaction.() -> Unit) {
        val task = Runnable {
            runPushTransaction(manager = this, run)
        }
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
            task.run()
        else pendingTasks.push(task)
    }


    /**
     * count is the stack size after the change, so pushing onto two records reports 3.
     */
    override fun notifyPushed(fragment: StackRecord, count: Int) {
        listeners.forEach { it.onPushed(fragment, count) }
    }

    override fun notifyPopped(fragment: StackRecord, count: Int) {
        listeners.forEach { it.onPopped(fragment, count) }
    }

    fun peekTop(): StackRecord? {
        return if (backStack.isEmpty()) null
        else backStack.peek()
    }

    /**
     * Returns true when the top WebViewFragment has history or when more than one record exists; a
     * lone screen without web history gives false.
     */
    fun canGoBack(): Boolean {
        val fragment = peekTop()?.view
        return when {
            fragment == null -> false
            fragment is WebViewFragment && fragment.initialized && fragment.webView.canGoBack() -> true
            backStack.size > 1 -> true
            else -> false
        }
    }

    /**
     * Returns true when the press was consumed. The order of precedence is the global
     * BackPressHandler, then web history, then a FeedWriteFragment with content asking for
     * confirmation, then a plain pop. This method never pops the last record and returns false
     * instead.
     */
    fun handleBackPress(): Boolean {

        if (BackPressHandler.canHandle()) {
            BackPressHandler.handle()
            return true
        }

        val fragment = peekTop()?.view
        return when {
            fragment == null -> false
            fragment is WebViewFragment -> {
                if (fragment.initialized && fragment.webView.canGoBack()) {
                    //if webview can go back. go back
                    if (fragment.initialized) {
                        fragment.webView.goBack()
                    }
                    true
                } else {
                    //if can not back, pop normally
                    if (fragment is FeedWriteFragment && fragment.hasContent()) {
                        // If the user confirms, the dialog pops the screen when another remains
                        // below it; on the last screen it sets PopupManager.isFinishing instead.
                        PopupManager.currentActivity?.showConfirm("글작성을 취소하시겠습니까?") { _, which ->
                            if (backStack.size > 1) {
                                popTop()
                            } else {
                                PopupManager.isFinishing = true
                            }
                        }
                        true
                    } else if (backStack.size > 1) {
                        popTop()
                        true
                    } else {
                        false
                    }
                }
            }
            fragment is FeedWriteFragment -> {
                if (fragment.hasContent()) {
                    PopupManager.currentActivity?.showConfirm("글작성을 취소하시겠습니까?") { _, which ->
                        if (backStack.size > 1) {
                            popTop()
                        } else {
                            PopupManager.isFinishing = true
                        }
                    }
                    true
                } else if (backStack.size > 1) {
                    popTop()
                    true
                } else {
                    false
                }
            }
            backStack.size > 1 -> {
                popTop()
                true
            }
            else -> false
        }
    }
    /**
     * Acts only for a FeedWriteFragment with content: it shows the confirm, whose callback sets
     * isFinishing, and reports true. Any other top screen, or an empty stack, gives false.
     */
    fun handleBackWithConfirm(): Boolean {
        val fragment = peekTop()?.view
        if (fragment == null) return false

        if (fragment is FeedWriteFragment && fragment.hasContent()) {
            PopupManager.currentActivity?.showConfirm("글작성을 취소하시겠습니까?") { _, which ->
                PopupManager.isFinishing = true
            }
            return true
        }
        return false
    }

    /**
     * The early size check skips scheduling; the check is repeated inside because the stack may
     * change before runOnMain fires.
     */
    fun popTop() {
        if (backStack.size==0) return
        PopupManager.runOnMain {
            synchronized(this@FragmentStackManager) {

                if (backStack.isEmpty()) {
                    return@runOnMain
                }
                // A top record without a view is left in place, and nothing is popped.
                val currentFragment = backStack.peek().view
                if (currentFragment == null) {
                    return@runOnMain
                }
                val record = backStack.pop()

                // Unregisters the view and detaches it from its container, then notifies with the
                // remaining depth before revealing the new top.
                viewsByTag.remove(record.toString())
                if (currentFragment.parentView != null) {
                    currentFragment.parentView!!.removeView(currentFragment)
                }
                notifyPopped(record, backStack.size)
                // The screen now on top is told it is shown again and made visible, undoing the
                // GONE set when it was covered.
                if (peekTop() != null) {
                    peekTop()!!.view?.let { frag ->
                        frag.onStackShown()
                        frag.setVisibility(View.VISIBLE)
                    }
                }
            }
        }
    }

    //region Transaction
    private fun runPushTransaction(manager: FragmentStackManager, run: StackTransaction.() -> Unit) {
        // Runs the builder first so that it can set the view and queue actions; the actions then
        // run in the order they were added.
        val transaction = StackTransaction(manager)
        transaction.run()

        transaction.actions.forEach { it.invoke() }
        transaction.actions.clear()


        if (transaction.view != null) {
            // Only a view with a non-empty tag is registered, and onStackShown is called only when
            // something is already on the stack.
            if ((transaction.view?.getTagName()?.length ?: 0) > 0) {
                //region 우선 attach , visible
                if (manager.peekTop() != null) {
                    transaction.view!!.onStackShown()
                }
                //endregion
                manager.viewsByTag[transaction.view!!.getTagName()] = transaction.view!!
            }
        }

        //2. push transaction record
        val record = transaction.record
        // Without a record (no withTag), the view may still be attached, but nothing is pushed or
        // announced.
        if (record != null) {

            //2.1 view handling
            if (manager.peekTop() != null) {
                // The covered screen is hidden and told that its pager is no longer visible before
                // the new record goes on top.
                val current = manager.peekTop()!!.view
                if (current != null) {
                    current.setVisibility(View.GONE)
                    current.onAttach()
                    current.viewPagerCallback?.onVisibilityChanged(false)
                    current.setVisibility(View.GONE)
                }
            }
            //2.2 push
            manager.backStack.push(record)
            manager.notifyPushed(record, manager.backStack.size)
        }

        transaction.view = null
    }

    private fun runReplaceTransaction(manager: FragmentStackManager, run: StackTransaction.() -> Unit) {
        val transaction = StackTransaction(manager)
        transaction.run()

        transaction.actions.forEach { it.invoke() }
        transaction.actions.clear()

        if (transaction.view != null) {
            if ((transaction.view?.getTagName()?.length ?: 0) > 0) {
                //region 우선 attach , visible
                if (manager.peekTop() != null) {
                    transaction.view!!.onStackShown()
                }
                //endregion
                manager.viewsByTag[transaction.view!!.getTagName()] = transaction.view!!
            }
        }


        //2. push transaction record
        val record = transaction.record
        if (record != null) {

            //2.1 view handling
            val current = manager.peekTop()?.view
            // Replace swaps the top only when it has a view: the old record is popped, hidden,
            // unregistered and announced, while its view stays in its container. With an empty
            // stack or a top without a view, this acts as a plain push. For example, replacing on
            // a two-record stack reports onPopped with 1, then onPushed with 2.
            if (current != null) {
                val popped = manager.backStack.pop()
                current.setVisibility(View.GONE)
                current.onAttach()
                current.viewPagerCallback?.onVisibilityChanged(false)
                manager.viewsByTag.remove(popped.toString())
                manager.notifyPopped(popped, manager.backStack.size)
            }
            //2.2 push
            manager.backStack.push(record)
            manager.notifyPushed(record, manager.backStack.size)
        }
        transaction.view = null
    }
    //endregion
}
