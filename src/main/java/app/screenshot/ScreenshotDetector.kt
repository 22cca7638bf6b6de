/*
 * Watches the external image store. When an image whose path contains "screenshot" appears, it
 * shows a confirmation dialog that leads to a login popup carrying the image URI. startObserving
 * registers a MediaObserver, which calls onMediaChanged; that method resolves a path through
 * MediaStore and hands it to shareIfScreenshot. Without read permission, the dialog comes first
 * and its OK button requests the permission. The enabled switch, the single dialog and the single
 * observer live in the companion and are shared by every instance.
 */
package app.screenshot

import app.logging.AnalyticsScreen
import app.logging.EventLogger
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import app.community.flow.PopupManager
import app.community.flow.RemovePermissionFragmentAction
import app.screen.ActivityLifecycleTracker
import logging.TaggedLogger
import screenshot.ScreenshotParams
import screenshot.ScreenshotWriteDialog
import app.nng.util.PermissionHelper

class ScreenshotDetector(val context: Activity) {

    fun onMediaChanged(uri: Uri) {
        if (enabled) {
            if (PermissionHelper.hasPermission(context, PermissionType.STORAGE_READ)) {
                if (Build.VERSION.SDK_INT >= 29) {
                    queryDisplayPathApi29(uri) { path -> shareIfScreenshot(path, uri) }
                } else {
                    queryDataPath(uri) { path -> shareIfScreenshot(path, uri) }
                }
            } else if (uri.host.equals("media", ignoreCase = true) &&
                uri.path?.contains("images") == true
            ) {
                showConfirmDialog(uri) {
                    // On any permission result, this makes the context the current popup activity
                    // and removes the permission fragment. On a grant, each row found opens the
                    // login popup without the screenshot name test.
                    val callback: (Boolean) -> Unit = { granted: Boolean ->
                        PopupManager.currentActivity = context
                        PopupManager.runOnMain(RemovePermissionFragmentAction(context))
                        if (granted) {
                            if (Build.VERSION.SDK_INT >= 29) {
                                queryDisplayPathApi29(uri) { _ ->
                                    PopupManager.showLoginPopup(context, uri = uri)
                                }
                            } else {
                                queryDataPath(uri) {
                                    PopupManager.showLoginPopup(context, uri = uri)
                                }
                            }
                        }
                    }
                    PermissionHelper.requestPermission(context, PermissionType.STORAGE_READ, callback)
                }
            }
        }
    }

    /**
     * OK dismisses the dialog and then runs okAction. Dismissal clears the shared field, so a
     * later notification can show a dialog again.
     */
    fun showConfirmDialog(uri: Uri, okAction: () -> Unit) {
        // Only one confirmation dialog at a time
        if (dialog?.isShowing == true) {
            return
        }
        val data = ScreenshotParams("$uri")
        val listener = object : ScreenshotParams.WriteListener {
            override fun onDismissed(dialog: DialogInterface?) {
                ScreenshotDetector.dialog = null
            }

            override fun onWrite(dialog: DialogInterface?, model: ScreenshotParams) {
                dialog?.dismiss()
                okAction.invoke()
            }
        }

        // A finishing activity gets no dialog and the field is set to null, but the screen event
        // is still logged.
        dialog = if (!context.isFinishing) {
            ScreenshotWriteDialog(context).also {
                it.viewModel = data
                it.presenter = listener
                it.show()
            }
        } else {
            null
        }
        EventLogger.logEvent(AnalyticsScreen.SCREENSHOT)
    }

    /**
     * Builds the path as RELATIVE_PATH plus DISPLAY_NAME, such as "Pictures/Screenshots/" +
     * "a.png". It calls onPathFound once per row, and any exception from the query is logged and
     * swallowed.
     */
    @RequiresApi(29)
    fun queryDisplayPathApi29(screenshotUri: Uri, onPathFound: (String) -> Unit) {
        val projection = arrayOf(
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.RELATIVE_PATH
        )
        try {
            val cursor = context.contentResolver.query(screenshotUri, projection, null, null, null)
            cursor?.use {
                val nameColumn =
                    cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                val pathColumn =
                    cursor.getColumnIndex(MediaStore.Images.Media.RELATIVE_PATH)
                while (cursor.moveToNext()) {
                    val path = cursor.getString(pathColumn) + cursor.getString(nameColumn)
                    onPathFound(path)
                }
                cursor.close()
            }
        } catch (e: Exception) {
            logger.logException(e)
        }
    }

    /**
     * Below API 29, this reads the file path from the DATA column and calls onPathFound for each
     * row; a failed query is logged, not thrown.
     */
    fun queryDataPath(uri: Uri, onPathFound: (String) -> Unit) {
        val projection = arrayOf(
            MediaStore.Images.Media.DATA
        )
        try {
            val cursor = context.contentResolver.query(uri, projection, null, null, null)
            cursor?.use {
                val dataColumn =
                    cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                while (cursor.moveToNext()) {
                    val path = cursor.getString(dataColumn)
                    onPathFound(path)
                }
            }
        } catch (e: Exception) {
            logger.logException(e)
        }
    }

    /**
     * The test is a case-insensitive substring match on the whole path, so a folder name also
     * matches. "Pictures/Screenshots/a.png" shows the dialog, and "DCIM/Camera/b.jpg" does
     * nothing.
     */
    fun shareIfScreenshot(path: String, uri: Uri) {
        if (path.contains("screenshot", ignoreCase = true)) {
            showConfirmDialog(uri) {
                PopupManager.showLoginPopup(context, uri = uri)
            }
        }
    }

    fun startObserving() {
        logger.logDebug("screenshot detector start")
        // Registers at most one observer per process; later calls, even from other activities, do
        // nothing until the observing activity is destroyed.
        if (contentObserver == null) {
            logger.logDebug("screenshot detector register")
            // Registered with notifyForDescendants true, so item URIs such as .../media/42 are
            // reported, and onChange runs on the main looper.
            val observer = MediaObserver(
                this,
                Handler(Looper.getMainLooper())
            )
            context.contentResolver.registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                true,
                observer
            )
            contentObserver = observer
            // The observer goes with the activity, so a later activity can observe again.
            context.application.registerActivityLifecycleCallbacks(object : ActivityLifecycleTracker(context) {
                override fun onBackground(activity: Activity?) {}
                override fun onForeground(activity: Activity?) {}
                override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
                // The callback sees every activity, so other activities are skipped. The field is
                // cleared only if it still holds this observer, and the callback then unregisters
                // itself.
                override fun onActivityDestroyed(activity: Activity) {
                    super.onActivityDestroyed(activity)
                    if (activity !== context) return
                    context.contentResolver.unregisterContentObserver(observer)
                    if (contentObserver === observer) contentObserver = null
                    context.application.unregisterActivityLifecycleCallbacks(this)
                }
            })
        }
    }

    companion object {
        private val logger = TaggedLogger.factory.create("ScreenshotDetector")
        /**
         * enabled gates onMediaChanged for every detector. dialog is the one ShowDialogAction
         * shows again. contentObserver is non-null while an activity is observing.
         */
        var enabled = true
        var dialog: Dialog? = null
        var contentObserver: ContentObserver? = null
    }
}
