/*
 * Turns a caught throwable into effects the user sees. processException reduces it to a status
 * code, an error code and a message, and handleApiError may then log the user out or show a toast.
 * The throwable is logged afterwards.
 */
package app.api2

import com.navercorp.navergamesdk.nidadapter.NaverLoginFacade
import app.api.ResultCode
import app.config.ConfigHolder
import app.community.flow.PopupManager
import logging.TaggedLogger
import app.res.AppResources
import app.nng.util.ToastUtility

open class ErrorHandler {
    val logger: TaggedLogger = TaggedLogger.factory.create("ApiCallExceptionHandler")

    /**
     * Open for subclasses. A not-authorized status logs out through the current popup activity,
     * and the logout is skipped when no activity is set.
     */
    open fun handleApiError(statusCode: Int, errorCode: Int, errorMessage: String) {
        if (statusCode == ResultCode.ERROR_NOT_AUTHORIZED.value) {
            val currentActivity = PopupManager.currentActivity
            if (currentActivity != null) {
                NaverLoginFacade.logout(currentActivity)
            }
        }
        // Only COMMON_ERROR (90000) triggers a toast of the given message.
        if (CommonErrorCode.COMMON_ERROR.code == errorCode) {
            ToastUtility.showToast(errorMessage)
        }
    }

    fun processException(e: Throwable) {
        val message: String? = e.message
        val defaultMessage: String =
            ConfigHolder.context!!.resources.getString(AppResources.DialogLabels.defaultErrorMessage)
        // The subtypes are tested before ApiException because they extend it. Only
        // ErrorResponseException passes on its own message, and the others get the localized
        // default. Non-API throwables use error code 0, which never equals 90000, so they get no
        // toast.
        if (e is NetworkDisconnectedException) {
            handleApiError(e.statusCode, e.errorCode, defaultMessage)
        } else if (e is ErrorResponseException) {
            handleApiError(e.statusCode, e.errorCode, e.errorMessage)
        } else if (e is ApiException) {
            handleApiError(e.statusCode, e.errorCode, defaultMessage)
        } else {
            handleApiError(0, 0, defaultMessage)
        }
        logger.logError(message ?: "null", e)
    }
}
