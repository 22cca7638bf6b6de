/*
 * Model carried by the screenshot write dialog; WriteListener receives the write callback with it.
 */
package screenshot

import android.content.DialogInterface
import app.dialog.Presenter

class ScreenshotParams(imageUrl: String) {
    interface WriteListener : Presenter {
        fun onWrite(dialog: DialogInterface?, params: ScreenshotParams)
    }
}
