package com.navercorp.nng.android.sdk

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.community.flow.CurrentUserLoader
import app.community.flow.PopupManager
import app.config.ConfigHolder
import app.config.ServiceConfig
import app.config.ServiceType
import app.logging.GaltaLinSender
import app.nng.util.CountryUtility
import app.nng.util.ScreenUtility
import app.screen.ContentActivity
import com.navercorp.navergamesdk.nidadapter.NaverLoginFacade
import jackpot.GaltaLinSendManager

/**
 * The SDK's entry point for the host.
 */
object NNGLink {

    /**
     * Starts the SDK from the host's activity: the session for the lounge, the popups, the screen
     * size, the country, the sign-in adapter with its client and the event log's sender. The
     * listener, when given, hears the SDK's popup open and close.
     */
    fun initSdk(
        activity: Activity,
        loungeId: String,
        clientId: String,
        clientSecret: String,
        listener: NNGCallbackListener? = null
    ) {
        // ConfigHolder, ScreenUtility, the sign-in adapter and the sender get the application
        // context; only PopupManager holds the activity.
        val context = activity.applicationContext
        ConfigHolder.context = context
        ConfigHolder.serviceConfig = ServiceConfig(mapOf(ServiceType.NNG to ServiceConfig.Entry(loungeId)))
        // Marked initialized only after the context and config are set.
        ConfigHolder.initialized = true
        PopupManager.currentActivity = activity
        PopupManager.callbackListener = listener
        // The handler is bound to the main looper whatever thread initSdk runs on.
        PopupManager.uiHandler = Handler(Looper.getMainLooper())
        PopupManager.ready = true
        ScreenUtility.instance = ScreenUtility(context)
        CountryUtility.detectCountry(context)
        NaverLoginFacade.initialize(context, clientId, clientSecret, CurrentUserLoader, null)
        // Built from the context set above.
        GaltaLinSendManager.sender = GaltaLinSender(context)
    }

    /** Closes the SDK's popup or its full-screen activity (ClosePlugin, LogoutUrlPlugin, NaverLoginPlugin). */
    fun finishSdk() {
        // Both steps touch views, so they run on the main thread. Each does nothing when its
        // dialog or ContentActivity is absent.
        PopupManager.runOnMain {
            PopupManager.currentDialog?.dismiss()
            (PopupManager.currentActivity as? ContentActivity)?.finish()
        }
    }
}
