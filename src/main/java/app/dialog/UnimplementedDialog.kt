/*
 * A plain platform dialog, built with an explicit theme resource, that also implements the
 * dismiss-listener interface on itself.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

@Suppress("unused")
class UnimplementedDialog(context: Context, themeResId: Int) : Dialog(context, themeResId),
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        TODO("Not yet implemented")
    }
}
