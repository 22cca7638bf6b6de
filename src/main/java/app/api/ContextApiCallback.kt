/*
 * Shows progress when the request starts (only for an Activity context) and hides it on
 * completion, whatever the outcome.
 */
package app.api

import android.app.Activity
import android.content.Context
import ui.BackPressHandler

abstract class ContextApiCallback<T>(private val context: Context?) : EmptyApiCallback<T>() {

    override fun onPreExecute() {
        if (context != null && context is Activity) {
            BackPressHandler.showProgress(context, true, null)
        }
    }

    override fun onPostExecute(success: Boolean) {
        BackPressHandler.hideProgress()
    }
}
