/*
 * Reports whether the active network is connected. It uses either the session context in
 * ConfigHolder or a context the caller passes in. Both paths return false without querying when no
 * context is available, and both log the result.
 */
package app.nng.util

import android.content.Context
import android.net.ConnectivityManager
import logging.TaggedLogger
import app.config.ConfigHolder

/**
 * NetworkUtility
 */
object NetworkUtility {

    val instance: NetworkUtility
        get() = this

    //---------------------------------------------------------------
    // Variable
    //---------------------------------------------------------------

    private val logger = TaggedLogger.factory.create("NetworkUtility")

    //---------------------------------------------------------------
    // Operation
    //---------------------------------------------------------------

    /**
     * 네트워크 연결 상태 확인
     * @return 연결 상태 리턴
     */
    fun isNetworkConnected(): Boolean {
        // This check comes before ConfigHolder.context!!, so an uninitialized session returns
        // false instead of throwing.
        if (!ConfigHolder.initialized) {
            logger.logDebug("[ Network Connection ] NNG not Initialized")
            return false
        }
        val cm = ConfigHolder.context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // activeNetworkInfo is null when there is no default network, and that case counts as
        // disconnected.
        val activeNetwork = cm.activeNetworkInfo
        val connect = activeNetwork != null && activeNetwork.isConnected
        logger.logDebug("[ Network Connection ] connected : %s", connect)
        return connect
    }


    /**
     * Same check using a caller-supplied context, so it also works before ConfigHolder is
     * initialized.
     */
    fun isNetworkConnectedTo(context: Context?): Boolean {

        if (context == null) {
            logger.logDebug("[ Network Connection ] NNG not Initialized")
            return false
        }
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val activeNetwork = cm.activeNetworkInfo
        val connect = activeNetwork != null && activeNetwork.isConnected
        logger.logDebug("[ Network Connection ] connected : %s", connect)
        return connect
    }


}
