package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import app.res.AppResources
import app.screen.BaseDialog
import app.screen.FragmentStackManager
import app.screen.LifecycleFragment

/**
 * A base-dialog that holds a view model and is controlled by a [Presenter].
 * Also receives the stack management callbacks of its parent class.
 */
abstract class PresentedDialog<VM : Any, P : Presenter>(context: Context) :
    BaseDialog(context, LifecycleFragment().lifecycle, AppResources.DialogConfig.dialogTheme) {

    /**
     * Must be assigned before the dialog is dismissed; dismiss() reads presenter without a check
     * and a missing value throws.
     */
    lateinit var viewModel: VM
    lateinit var presenter: P

    override fun dismiss() {
        // The presenter hears of the dismissal before super.dismiss() runs, so the dialog is still
        // showing when it is notified.
        presenter.onDismissed(this)
        super.dismiss()
    }

    override fun onPushed(stackRecord: FragmentStackManager.StackRecord, index: Int) {
        // nothing to do here
    }

    override fun onPopped(stackRecord: FragmentStackManager.StackRecord, index: Int) {
        // nothing to do here
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate(), so subclasses build their content once the base setup is
        // done.
        initContent(savedInstanceState)
    }

    abstract fun initContent(savedInstanceState: Bundle?)

    override fun show() {
        super.show()
    }

    /**
     * Any finger lift that reaches this dialog dismisses it; returning false leaves the event
     * unconsumed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            dismiss()
        }
        return false
    }
}
