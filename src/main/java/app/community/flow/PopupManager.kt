/*
 * Shows, replaces and closes the single popup ContentDialog, and runs the login and lounge-join
 * prompts that guard it, through state shared in two companion objects. Entry points record
 * currentActivity, then move to the main thread through runOnMain, which drops all work until
 * ready is set. DialogHost builds a ContentDialog on first use, hosted by a hidden
 * LifecycleFragment, and keeps it in currentDialog; later calls reuse it and either replace the
 * top screen or push a new one. Its dismiss listener removes the views and host fragment, restores
 * the window flag and clears currentDialog, so the next call builds a fresh dialog.
 */
package app.community.flow

import android.app.Activity
import android.app.Dialog
import android.app.Fragment
import android.app.FragmentManager
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.api.EmptyApiCallback
import app.api2.ErrorHandler
import app.nng.util.ToastUtility
import app.screen.ActivityCallbacks
import app.screen.AttachViewAction
import app.screen.BaseStackView
import app.screen.ContentDialog
import app.screen.LifecycleFragment
import com.navercorp.navergamesdk.nidadapter.NaverLoginFacade
import com.navercorp.nng.android.sdk.NNGCallbackListener
import com.navercorp.nng.android.sdk.api.entity.community.SimpleLounge
import com.navercorp.nng.android.sdk.api.entity.community.SimpleUser
import com.navercorp.nng.android.sdk.ui.WebViewFragment
import app.config.ConfigHolder
import app.dialog.AlertDialogs
import app.endpoint.LoungeEndpoint
import network.ApiClient
import app.res.AppResources
import app.config.ServiceType
import java.lang.ref.WeakReference

/**
 * 팝업 관리
 *
 * 로그인 확인, 팝업 다이얼로그의 생성/표시/해제를 담당한다.
 */
class PopupManager {

    /**
     * 로그인 확인과 팝업 표시 관리
     */
    companion object LoginDialogs {

        /**
         * Gate for runOnMain and postDelayed: while it is false, every UI call routed through them
         * is silently dropped.
         */
        var ready = false

        /**
         * Must be assigned before postDelayed, or runOnMain off the main thread, runs with ready
         * true, since reading an unassigned lateinit throws.
         */
        lateinit var uiHandler: Handler

        var callbackListener: NNGCallbackListener? = null

        /**
         * Host for the dialogs shown here; ensureLoggedIn and showJoinRequired do nothing while it
         * is null.
         */
        var currentActivity: Activity? = null

        var foreground = false

        var fragmentRef: WeakReference<ActivityCallbacks>? = null

        var currentUser: SimpleUser? = null

        /**
         * The popup dialog shared by showDialog and commitDialog; its dismiss listener sets it
         * back to null.
         */
        var currentDialog: ContentDialog? = null

        /**
         * Holds the dialog last returned by showWithCallback.
         */
        var pendingDialog: Dialog? = null

        /** Set when the popup's last screen is left: the popup closes. */
        var isFinishing = false
            set(value) {
                field = value
                // Only true triggers a forced close, and it goes through runOnMain, so nothing
                // closes while ready is false; setting false just stores the flag.
                if (value) dismissPopup(true)
            }

        /**
         * Asks the user to join; on the join button it fetches the lounge and, on success,
         * requests an access token with a LoungeAction carrying callback and the lounge. cancel
         * runs for the cancel button and for the one-argument listener passed after it.
         */
        fun showJoinRequired(
            content: String,
            callback: (SimpleLounge) -> Unit,
            cancel: () -> Unit
        ) {
            // Without a current activity nothing is shown, and neither callback nor cancel runs.
            val activity = currentActivity ?: return
            AlertDialogs.showConfirmDialog(
                activity,
                "가입필수",
                content,
                AppResources.DialogLabels.joinButton,
                { _, _ ->
                    val config = ConfigHolder.serviceConfig
                    val serviceType = ServiceType.NNG
                    // 0, 1번 서비스 타입은 라운지를 조회하지 않는다
                    val loungeCall = when (serviceType) {
                        // For these two types no request is made, so loungeCall stays null and
                        // neither callback nor cancel runs after the join button.
                        ServiceType.NONE, ServiceType.GAME -> null
                        else -> {
                            // The lounge id comes from the service config entry for the chosen
                            // type.
                            val loungeId = config.forType(serviceType).loungeId
                            ApiClient.getInstance()
                                .create(LoungeEndpoint)
                                .getLounge(loungeId)
                        }
                    }
                    loungeCall?.enqueueWithHandler(
                        object : EmptyApiCallback<SimpleLounge>() {
                            override fun onComplete(lounge: SimpleLounge) {
                                NaverLoginFacade.requestAccessToken(LoungeAction(callback, lounge))
                            }
                        },
                        object : ErrorHandler() {
                            // The base handler sees the error first, then the server message is
                            // toasted; callback does not run on this path.
                            override fun handleApiError(statusCode: Int, errorCode: Int, errorMessage: String) {
                                super.handleApiError(statusCode, errorCode, errorMessage)
                                // 에러 메시지 토스트
                                ToastUtility.showToast(errorMessage)
                            }
                        }
                    )
                },
                AppResources.DialogLabels.cancelButton,
                { _, _ -> cancel() },
                { _ -> cancel() },
                null,
                true
            )
        }

        /**
         * Checks login, then either warns a restricted user with the release date or opens the
         * image popup with the given board, title, body and uri. A declined or failed login shows
         * nothing further.
         */
        fun showLoginPopup(
            activity: Activity,
            boardId: Int = 0,
            title: String = "",
            body: String = "",
            uri: Uri? = null
        ) {
            // Set before the check because ensureLoggedIn reads currentActivity and returns
            // without calling back when it is null.
            currentActivity = activity
            runOnMain {
                ensureLoggedIn(activity) { isLoggedIn ->
                    if (!isLoggedIn) return@ensureLoggedIn
                    val user = currentUser
                    if (user?.isRestricted() == true) {
                        val dateStr = user.restrictStatus?.formatReleaseDate()
                        AlertDialogs.showMessageDialog(activity, "현재 활동제한 상태입니다.\n활동제한 기간동안 해당라운지에서 글쓰기와 댓글쓰기, 채팅 등의 활동을 하실 수 없습니다.", dateStr, null)
                    } else {
                        // Routed through runOnMain again, so the popup is built on the main thread
                        // even if the login callback arrives elsewhere.
                        runOnMain(ShowImagePopupAction(activity, boardId, title, body, uri))
                    }
                }
            }
        }

        /**
         * 팝업 표시 (isLaunch이면 replace, 아니면 commit)
         */
        fun showPopupOrDialog(activity: Activity, url: String?, isLaunch: Boolean) {
            currentActivity = activity
            runOnMain {
                // Launch goes through showDialog, which replaces the top screen; otherwise
                // commitDialog pushes a new screen over the current ones.
                if (isLaunch) {
                    DialogHost.showDialog(activity, url, WebViewFragmentFactory(activity))
                } else {
                    DialogHost.commitDialog(activity, url, WebViewPopupFactory(activity))
                }
            }
        }

        /**
         * 로그인 확인 (로그인되지 않았으면 로그인 안내 다이얼로그 표시)
         */
        fun ensureLoggedIn(context: Context, callback: (Boolean) -> Unit) {
            // Returns without calling callback when there is no current activity, so the caller
            // gets no answer at all.
            val activity = currentActivity ?: return
            // Already logged in: callback(true) runs synchronously, before ensureLoggedIn returns.
            if (NaverLoginFacade.isLoggedIn(activity)) {
                callback(true)
                return
            }
            // The login button starts login with context, not the activity, and forwards its
            // result; the cancel button reports false.
            AlertDialogs.showConfirmDialog(
                activity,
                null,
                "로그인 후 이용할 수 있습니다.",
                AppResources.DialogLabels.loginButton,
                { _, _ ->
                    NaverLoginFacade.login(context) { result ->
                        callback(result)
                    }
                },
                AppResources.DialogLabels.cancelButton,
                { _, _ -> callback(false) },
                null,
                null,
                true
            )
        }

        /**
         * 팝업 닫기
         * @param force true이면 다이얼로그 닫기, false이면 뒤로가기 시도 후 실패시 닫기
         */
        fun dismissPopup(force: Boolean) {
            runOnMain {
                if (force) {
                    currentDialog?.dismiss()
                } else {
                    // A missing dialog or helper counts as unhandled, and the dismiss that follows
                    // is then a no-op on null.
                    val handled = currentDialog?.dialogHelper?.handleBackWithConfirm() ?: false
                    if (!handled) {
                        currentDialog?.dismiss()
                    }
                }
            }
        }

        /**
         * Looks up the hidden host fragment that createDialog adds, by its tag; null when there is
         * no activity or no such fragment.
         */
        fun findLifecycleFragment(): Fragment? {
            val fragmentManager = currentActivity?.getFragmentManager() ?: return null
            return fragmentManager.findFragmentByTag(LifecycleFragment.LIFECYCLE_FRAGMENT_TAG)
        }

        /**
         * UI 스레드에서 실행 (이미 메인 스레드면 즉시 실행)
         */
        fun runOnMain(body: () -> Unit) {
            if (!ready) return
            // Compares threads, not loopers: off the main thread, body is posted to uiHandler and
            // runs later; on it, body runs immediately.
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                uiHandler.post { body() }
            } else {
                body()
            }
        }

        /**
         * 지연 실행
         */
        fun postDelayed(delayMs: Long, body: () -> Unit) {
            // Always posts, even on the main thread, and like runOnMain drops the call while ready
            // is false.
            if (!ready) return
            uiHandler.postDelayed({ body() }, delayMs)
        }
    }

    /**
     * 다이얼로그 호스트 (LifecycleFragment 기반 다이얼로그 관리)
     */
    class DialogHost {

        /**
         * 다이얼로그 호스트 연산
         */
        companion object DialogHostOps {

            /**
             * Overwritten by each createDialog; the dismiss listener reads it when removing the
             * host fragment.
             */
            lateinit var fragmentManager: FragmentManager

            lateinit var dismissListener: DialogInterface.OnDismissListener

            /**
             * LifecycleFragment를 호스트로 ContentDialog 생성
             */
            fun createDialog(activity: Activity): ContentDialog {
                val fm = activity.getFragmentManager()
                fragmentManager = fm
                // The popup's screens read currentActivity, which a closed ContentActivity clears.
                currentActivity = activity
                // Example: if the window flags lack FLAG_HARDWARE_ACCELERATED, hasFlagBefore is
                // false, so the flag is set now and the dismiss listener clears it; if the flag is
                // present, both steps are skipped and it stays on.
                val flags = activity.getWindow().getAttributes().flags
                // 하드웨어 가속 플래그가 없었으면 팝업이 떠 있는 동안 켠다
                val hasFlagBefore = (flags and WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED) != 0
                if (!hasFlagBefore) {
                    activity.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                    )
                }
                // Added hidden under a fixed tag; its lifecycle is handed to the dialog, and the
                // dialog is registered among its listeners.
                val lifecycleFragment = LifecycleFragment()
                val dialog = ContentDialog(
                    activity,
                    lifecycleFragment.getLifecycle(),
                    AppResources.DialogConfig.popupTheme
                )
                lifecycleFragment.getListeners().add(dialog)
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state, at the price of it not being restored.
                fragmentManager
                    .beginTransaction()
                    .add(
                        lifecycleFragment,
                        LifecycleFragment.LIFECYCLE_FRAGMENT_TAG
                    )
                    .hide(lifecycleFragment)
                    .commitAllowingStateLoss()
                // The listener captures this call's activity and hasFlagBefore, so the flag is
                // restored on the same window it was changed on.
                dismissListener = DialogInterface.OnDismissListener { _ ->
                    (currentDialog?.getContentView() as ViewGroup).removeAllViews()
                    val foundFragment = fragmentManager.findFragmentByTag(LifecycleFragment.LIFECYCLE_FRAGMENT_TAG)
                    // The host fragment is removed only while currentDialog is still set; clearing
                    // currentDialog last lets the next showDialog or commitDialog build a new
                    // dialog.
                    if (foundFragment is LifecycleFragment && currentDialog != null) {
                        fragmentManager
                            .beginTransaction()
                            .remove(foundFragment)
                            .commitAllowingStateLoss()
                    }
                    if (!hasFlagBefore) {
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
                    }
                    currentDialog = null
                }
                dialog.setOnDismissListener(dismissListener)
                return dialog
            }

            /**
             * Shows a custom dialog around view, keeps it in pendingDialog, and calls callback
             * from the listener given to showCustomDialog.
             */
            fun showWithCallback(context: Activity, view: View?, callback: () -> Unit) {
                pendingDialog = AlertDialogs.showCustomDialog(context, view) { _ -> callback() }
            }

            fun showDialog(context: Activity, param: Any?, body: (Dialog) -> BaseStackView) {
                // Reuses the open popup or builds and stores one, so successive screens share a
                // single dialog.
                val dialog = currentDialog ?: createDialog(context).also { currentDialog = it }
                // The block runs with the transaction as receiver, so actions and withTag refer to
                // it; body builds the screen, and the remaining steps match CommitFragmentLambda.
                dialog.dialogHelper.enqueueReplace {
                    val fragment = body(dialog)
                    if (param != null) fragment.activateOrDefer(param)
                    if (fragment is WebViewFragment) {
                        fragment.pageFinishedListener = dialog
                    }
                    fragment.keyboardDetector = dialog.getKeyboardDetector()
                    fragment.bindViewPagerCallback(dialog.getIndicator())
                    val container = dialog.getContentView() as ViewGroup
                    actions.add(AttachViewAction(fragment, container, this))
                    withTag(fragment.getTagName())
                }
                // Shown only if not yet visible and a window exists, so repeated calls just queue
                // more screens.
                if (!dialog.isShowing() && dialog.getWindow() != null) {
                    dialog.show()
                }
            }

            /**
             * Same as showDialog, except that the screen is pushed onto the stack instead of
             * replacing the top one.
             */
            fun commitDialog(context: Activity, param: Any?, body: (Dialog) -> BaseStackView) {
                val dialog = currentDialog ?: createDialog(context).also { currentDialog = it }
                dialog.dialogHelper.enqueuePush {
                    val fragment = body(dialog)
                    if (param != null) fragment.activateOrDefer(param)
                    if (fragment is WebViewFragment) {
                        fragment.pageFinishedListener = dialog
                    }
                    fragment.keyboardDetector = dialog.getKeyboardDetector()
                    fragment.bindViewPagerCallback(dialog.getIndicator())
                    val container = dialog.getContentView() as ViewGroup
                    actions.add(AttachViewAction(fragment, container, this))
                    withTag(fragment.getTagName())
                }
                if (!dialog.isShowing() && dialog.getWindow() != null) {
                    dialog.show()
                }
            }
        }
    }
}
