package app.nng.util

import logging.TaggedLogger

/**
 * FeatureFlags
 */
object FeatureFlags {

    private val logger = TaggedLogger.factory.create("DeviceUtility")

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
