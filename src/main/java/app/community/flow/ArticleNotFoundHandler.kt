/*
 * On any API error, shows a fixed toast message and then runs the base ErrorHandler handling.
 */
package app.community.flow

import app.api2.ErrorHandler
import app.nng.util.ToastUtility

class ArticleNotFoundHandler : ErrorHandler() {

    override fun handleApiError(code: Int, errorCode: Int, message: String) {
        ToastUtility.showToast("글이 삭제되었거나 찾을 수 없습니다.")
        super.handleApiError(code, errorCode, message)
    }
}
