/*
 * A message dialog with a title, content text and negative and positive buttons, each of which
 * reports its DialogInterface index to an optional listener and then dismisses. Callers must run
 * bindViews() once the content view exists and before setButtons(), because every view field is
 * lateinit. The dialog registers itself as its own dismiss listener when it is constructed.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.res.AppResources

class MessageDialog(context: Context) : BaseDialog(context), DialogInterface.OnDismissListener {

    /**
     * All six view fields are set only by bindViews; touching any of them earlier throws.
     */
    lateinit var titleView: TextView
    lateinit var contentView: TextView
    lateinit var buttonContainer: LinearLayout
    lateinit var negativeButton: TextView
    lateinit var neutralButton: TextView
    lateinit var positiveButton: TextView

    /**
     * Each button passes its DialogInterface index, so a shared listener can tell them apart.
     */
    private fun onNegativeClick(listener: DialogInterface.OnClickListener?, view: View) {
        listener?.onClick(this, DialogInterface.BUTTON_NEGATIVE)
        // dismiss runs whether or not a listener was given, so a button with text always closes
        // the dialog.
        dismiss()
    }

    private fun onNeutralClick(listener: DialogInterface.OnClickListener?, view: View) {
        listener?.onClick(this, DialogInterface.BUTTON_NEUTRAL)
        dismiss()
    }

    private fun onPositiveClick(listener: DialogInterface.OnClickListener?, view: View) {
        listener?.onClick(this, DialogInterface.BUTTON_POSITIVE)
        dismiss()
    }

    fun bindViews() {
        titleView = findViewById(AppResources.IdRes.titleView)
        contentView = findViewById(AppResources.IdRes.contentView)
        buttonContainer = findViewById(AppResources.IdRes.buttonContainer)

        negativeButton = findViewById(AppResources.IdRes.buttonDefaultNegative)
        neutralButton = findViewById(AppResources.IdRes.buttonDefaultNeutral)
        positiveButton = findViewById(AppResources.IdRes.buttonDefaultPositive)
    }

    fun setButtons(
        negativeText: String?, negativeListener: DialogInterface.OnClickListener?,
        neutralText: String?, neutralListener: DialogInterface.OnClickListener?,
        positiveText: String?, positiveListener: DialogInterface.OnClickListener?,
    ) {

        // A null or empty text hides the button; a non-empty one sets that text and a click
        // handler. Nothing here sets a button visible again, so once hidden, a button stays hidden
        // even if a later call gives it text.
        negativeButton.apply {
            if (!isEmptyText(negativeText)) {
                text = negativeText
                setOnClickListener { onNegativeClick(negativeListener, it) }
            } else {
                visibility = View.GONE
            }
        }
        // the neutral button ignores its text and listener and is always hidden
        neutralButton.apply {
            if (!isEmptyText(null)) {
                text = null
                setOnClickListener { onNeutralClick(null, it) }
            } else {
                visibility = View.GONE
            }
        }

        positiveButton.apply {
            if (!isEmptyText(positiveText)) {
                text = positiveText
                setOnClickListener { onPositiveClick(positiveListener, it) }
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * Same result as isNullOrEmpty: both null and "" count as empty.
     */
    fun isEmptyText(text: String?): Boolean {
        return text == null || text.isEmpty()
    }

    init {
        // The dialog is its own dismiss listener, which does nothing, until a caller sets one.
        setOnDismissListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The body is empty, so dismissing this dialog triggers no further action of its own.
     */
    override fun onDismiss(dialog: DialogInterface?) {

    }
}
