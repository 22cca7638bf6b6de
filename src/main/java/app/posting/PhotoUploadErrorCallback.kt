/*
 * Fails the photo step on an API error after the base handler runs, passing the server message or
 * a fixed fallback text when it is empty.
 */
package app.posting

import app.api2.ErrorHandler

/**
 * Callback handling the error response of posting task.
 */
class PhotoUploadErrorCallback internal constructor(private val task: PhotoUploadTask) : ErrorHandler() {
  override fun handleApiError(code: Int, subCode: Int, errorMessage: String) {
    super.handleApiError(code, subCode, errorMessage)
    task.service?.onStepFailed(task.data,
                               if (errorMessage.isNotEmpty()) errorMessage else "사진 업로드에 실패했습니다.")
  }
}
