package app.dialog

import android.content.DialogInterface

/**
 * Controls a dialog and is notified when that dialog gets dismissed.
 */

interface Presenter {

    /**
     * Called when the controlled dialog is dismissed.
     */
    fun onDismissed(dialog: DialogInterface?);
}
