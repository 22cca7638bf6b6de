package com.navercorp.nng.android.sdk

/**
 * The host's listener (PopupManager.callbackListener): told when the SDK's popup opens and
 * closes.
 */
interface NNGCallbackListener {
    /**
     * Called when the SDK's popup opens; onSdkDidUnloaded is called when it closes.
     */
    fun onSdkDidLoaded()
    fun onSdkDidUnloaded()
}
