package app.posting

import app.api2.ErrorHandler

/**
 * Callback handling the error response of posting task.
 */
class FeedWriteErrorCallback internal constructor(private val task: FeedPostingTask) : ErrorHandler() {
  /**
   * The base handler runs first, then the step is marked failed with the server's message
   * unchanged.
   */
  override fun handleApiError(code: Int, subCode: Int, errorMessage: String) {
    super.handleApiError(code, subCode, errorMessage)

    // Report the failure to the service.
    task.service?.onStepFailed(task.data, errorMessage)
  }
}
