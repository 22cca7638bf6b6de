package app.nng.util

import logging.TaggedLogger

/**
 * FeatureFlags
 */
object FeatureFlags {

    private val logger = TaggedLogger.factory.create("DeviceUtility")

    val instance: FeatureFlags get() = this

    /** Whether a page's HTTP error reports its status code. */
    val WEBVIEW_SHOW_ERROR_CODE: FeatureFlags get() = this

    /**
     * Both checks return true unconditionally, so callers never see a disabled or unsupported
     * state.
     */
    fun isEnabled(): Boolean {
        return true
    }

    /**
     * 지원 여부
     */
    fun isSupported(): Boolean {
        return true



    }
}
