package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import app.res.AppResources

/**
 * Builds a MessageDialog (dialog_message): title, message and up to two buttons; an empty title or
 * message is hidden, a button without text too.
 */
class AlertDialogBuilder(val context: Context) {
    var title: String? = null
    var message: String? = null
    var positiveButtonText: String? = null
    var positiveListener: DialogInterface.OnClickListener? = null
    var negativeButtonText: String? = null
    var negativeListener: DialogInterface.OnClickListener? = null

    fun build(): MessageDialog {
        val dialog = MessageDialog(context)
        // The layout is set before bindViews, and the views are filled only after both.
        dialog.setContentView(AppResources.LayoutRes.messageDialog)
        dialog.bindViews()
        dialog.titleView.text = title
        dialog.titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        dialog.contentView.text = message
        // Null and empty both hide it, as with a message dialog given no subMessage.
        dialog.contentView.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Negative first, the middle pair null, positive last; a null text hides that button.
        dialog.setButtons(negativeButtonText, negativeListener, null, null, positiveButtonText, positiveListener)
        return dialog
    }
}
