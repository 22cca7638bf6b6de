package com.navercorp.nng.android.sdk

import app.community.flow.PopupManager
import app.screen.ContentActivity

/**
 * The SDK's entry point for the host.
 */
object NNGLink {

    /** Closes the SDK's popup or its full-screen activity (ClosePlugin, LogoutUrlPlugin, NaverLoginPlugin). */
    fun finishSdk() {
        PopupManager.runOnMain {
            PopupManager.currentDialog?.dismiss()
            (PopupManager.currentActivity as? ContentActivity)?.finish()
        }
    }
}
