package testing

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.community.flow.PopupManager
import app.dialog.MessageDialog
import app.screen.BaseStackView
import com.navercorp.nng.android.sdk.upload.NNGStepwiseTaskService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import steps.PostingData

/** What the popup and its dialogs show, and the posting service run as the platform runs it. */
object Popups {
    /** The screen on top of the SDK's popup. */
    fun top(): BaseStackView? = PopupManager.currentDialog?.dialogHelper?.peekTop()?.view

    /** The last confirm or message dialog shown, with its texts. */
    fun message(): MessageDialog = ShadowDialog.getLatestDialog() as MessageDialog

    /**
     * Hidden views are left out of a dialog's texts.
     */
    fun texts(dialog: MessageDialog) = Harness.texts(dialog.window!!.decorView)

    /** Taps the text shown in the window of a dialog. */
    fun tap(dialog: Dialog, text: String) {
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // Throws if no view shows exactly the text. idle then runs what the click posted.
        find(dialog.window!!.decorView)!!.performClick()
        Harness.idle()
    }

    /** The posts the success broadcast carries from now on. */
    fun posted(activity: Activity): List<PostingData> = ArrayList<PostingData>().also { posts ->
        activity.application.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                posts += intent.getParcelableExtra<PostingData>(NNGStepwiseTaskService.POSTING_DATA)!!
            }
        }, IntentFilter("navergame.sdk.posting.SUCCESS"))
    }

    /**
     * Answers the permission request the activity made last, as the platform does: the user's
     * choice is stored, then the result goes back to the requesting fragment.
     */
    fun answerPermissions(activity: Activity, grant: Boolean) {
        val request = shadowOf(activity).nextStartedActivityForResult
        // Results are listed in the same order as the requested names, and all are granted or all
        // denied.
        val names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        // The choice is stored before the result is delivered, so checks made on the result
        // already see it.
        if (grant) shadowOf(activity.application).grantPermissions(*names) else shadowOf(activity.application).denyPermissions(*names)
        val results = names.map { if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results.toIntArray()))
        Harness.idle()
    }

    /** Starts the posting service with the intent the SDK started it with last. */
    fun runPostingService(activity: Activity) {
        // The service is only recorded as started, so it is built and started here by hand.
        val intent = shadowOf(activity.application).nextStartedService
        Robolectric.buildService(NNGStepwiseTaskService::class.java, intent).create().startCommand(0, 1)
    }
}
