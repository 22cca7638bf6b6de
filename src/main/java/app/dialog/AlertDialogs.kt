package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import app.res.AppResources
import app.webview.CustomWebChromeClient

/**
 * The SDK's dialogs: confirm and message dialogs (MessageDialog through AlertDialogBuilder), the
 * list dialog (ListDialog) and a full-screen dialog holding a given view.
 */
object AlertDialogs {

    /**
     * Two buttons labelled by string resources; cancelListener hears back presses, dismissListener
     * every close.
     */
    fun showConfirmDialog(
        context: Context,
        title: String?,
        message: String,
        positiveLabel: Int,
        positiveListener: DialogInterface.OnClickListener?,
        negativeLabel: Int,
        negativeListener: DialogInterface.OnClickListener?,
        cancelListener: DialogInterface.OnCancelListener?,
        dismissListener: DialogInterface.OnDismissListener?,
        cancelable: Boolean
    ): Dialog {
        val builder = AlertDialogBuilder(context)
        builder.title = title
        builder.message = message
        // getString throws for a label that is not a string resource.
        builder.positiveButtonText = context.getString(positiveLabel)
        builder.positiveListener = positiveListener
        builder.negativeButtonText = context.getString(negativeLabel)
        builder.negativeListener = negativeListener
        val dialog = builder.build()
        // When not cancelable, back presses leave it open, so cancelListener hears nothing from
        // them.
        dialog.setCancelable(cancelable)
        dialog.setOnCancelListener(cancelListener)
        dialog.setOnDismissListener(dismissListener)
        // Goes through show, so the window is stretched after the dialog is up.
        show(dialog)
        return dialog
    }

    /** Confirm and cancel; listener hears the confirm. */
    fun showConfirmDialog(context: Context, message: String, listener: DialogInterface.OnClickListener): Dialog =
        showConfirmDialog(
            context, null, message,
            AppResources.DialogLabels.confirmButton, listener,
            AppResources.DialogLabels.cancelButton, null, null, null, true
        )

    /** message in bold over subMessage, with one confirm button. */
    fun showMessageDialog(
        context: Context,
        message: String,
        subMessage: String?,
        listener: DialogInterface.OnClickListener?
    ): Dialog {
        val builder = AlertDialogBuilder(context)
        // The main message takes the title slot and its bold style. A null subMessage hides the
        // second line.
        builder.title = message
        builder.message = subMessage
        builder.positiveButtonText = context.getString(AppResources.DialogLabels.confirmButton)
        builder.positiveListener = listener
        return builder.build().also { show(it) }
    }

    /** Shows view over the whole screen; dismissListener hears it close. */
    fun showCustomDialog(context: Context, view: View?, dismissListener: DialogInterface.OnDismissListener): Dialog {
        // A plain Dialog with the popup theme, not a MessageDialog, so none of the message layout
        // applies.
        val dialog = Dialog(context, AppResources.DialogConfig.popupTheme)
        val container = CustomWebChromeClient.FullScreenContainer(context)
        // A null view, or one that already has a parent, throws here.
        container.addView(view, CustomWebChromeClient.FULL_SCREEN_PARAMS)
        dialog.setContentView(container)
        dialog.setOnDismissListener(dismissListener)
        // Shown without show(), so its window keeps the size the theme gives it.
        dialog.show()
        return dialog
    }

    /** Items under description; a tap on one goes to clickListener and closes the list. */
    fun showListDialog(
        context: Context,
        description: String?,
        items: List<DialogItems.DialogItem>,
        selectedText: String?,
        clickListener: View.OnClickListener,
        dismissListener: DialogInterface.OnDismissListener?
    ): Dialog {
        val dialog = ListDialog(context)
        dialog.setContentView(AppResources.LayoutRes.listDialog)
        // Items are filled after the layout they go into is set.
        dialog.populateItems(items, description, selectedText, clickListener)
        dialog.setOnDismissListener(dismissListener)
        show(dialog)
        return dialog
    }

    /** The dialog layouts fill the window and place their box themselves. */
    private fun show(dialog: Dialog) {
        dialog.show()
        // Sized only after show. A dialog without a window is still shown, just left unsized.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}

/** A confirm dialog over this context (AlertDialogs.showConfirmDialog). */
fun Context.showConfirm(message: String, listener: DialogInterface.OnClickListener): Dialog =
    AlertDialogs.showConfirmDialog(this, message, listener)
