/*
 * Handles the answer to one photo upload, keyed by photoKey. Cancelled data is ignored. If the
 * first result has code 0, the entry for that key is replaced with the returned url, size and
 * dimensions, and the step completes. Any other code, or an empty list, fails the step with a
 * matching message.
 */
package app.posting

import app.api.EmptyApiCallback
import com.navercorp.nng.android.sdk.api.entity.community.PhotoMetadata
import com.navercorp.nng.android.sdk.api.entity.photo.PhotoUploadResponse
import steps.PhotoAware
import steps.PostingType

class PhotoUploadCallback internal constructor(private val task: PhotoUploadTask,
                                               private val photoKey: String) : EmptyApiCallback<List<PhotoUploadResponse>>() {
  override fun onComplete(response: List<PhotoUploadResponse>) {
    if (task.data.type == PostingType.CANCEL) {
      return
    }

    val failReasonMessage = "사진 업로드에 실패했습니다."

    if (response.size > 0) {
      // Only the first element is read, and any further results in the list are ignored.
      when (response[0].resultCode) {
        0 -> {
          task.photoAware = task.data as PhotoAware
          task.photoAware.photos.remove(photoKey)
          task.photoAware.putPhoto(photoKey,
                                   PhotoMetadata(response[0].url,
                                                 response[0].width,
                                                 response[0].height,
                                                 response[0].fileSize))
          task.service?.onStepCompleted(task.data)
        }
        20301, 30001 -> task.service?.onStepFailed(task.data, "지원하는 이미지 포멧이 아닙니다.")
        20304 -> task.service?.onStepFailed(task.data, "파일 사이즈가 너무 큽니다.")
        else -> task.service?.onStepFailed(task.data, failReasonMessage)
      }
    } else {
      task.service?.onStepFailed(task.data, failReasonMessage)
    }
  }
}
