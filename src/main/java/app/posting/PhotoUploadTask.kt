package app.posting

import android.provider.MediaStore
import bodies.UriRequestBody
import network.ApiClient
import com.navercorp.nng.android.sdk.api.entity.community.PhotoUriContent
import com.navercorp.nng.android.sdk.upload.NNGStepwiseTaskService
import app.endpoint.PhotoUpload
import app.config.ServiceType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import app.config.ConfigHolder
import steps.PhotoAware
import steps.PostingType
import steps.StepData

class PhotoUploadTask(
  private val parentService: NNGStepwiseTaskService,
  postingPhase: PostingType) : PostingTask(parentService, postingPhase) {

  /**
   * Counts only keys whose value is non-null; prepare uses it to decide whether there is anything
   * to upload.
   */
  private var photoCount = 0

  lateinit var photoAware: PhotoAware

  override fun onPreExecute() {
    // Notifies the service that the task has started.
    service?.onStepStarted(data)
  }

  /**
   * Rejects data that is not PhotoAware, a cancelled posting, or one with no non-null photos.
   */
  override fun prepare(data: StepData?): Boolean {
    this.data = data

    if (data !is PhotoAware) {
      return false
    }
    if (data.type == PostingType.CANCEL) {
      return false
    }

    this.photoAware = data

    for (photoKey in photoAware.photos.keys) {
      val photoData = photoAware.photos[photoKey] ?: continue
      photoCount++
    }

    // Exit if no photo to upload.
    return photoCount >= 1
  }

  override fun doInBackground(vararg params: StepData?): StepData {
    if (!photoAware.photos.isEmpty()) {
      // A copy of the keys: answers that come in meanwhile replace entries of the map.
      for (photoKey in photoAware.photos.keys.toList()) {
        // Null values were skipped in prepare, and photos already uploaded hold their metadata.
        val photoData = photoAware.photos[photoKey] as? PhotoUriContent ?: continue
        val imageUri = photoData.photoUri

        // Skip invoking API if photo uri has been removed even though the photo object is cached in memory.
        if (imageUri == null) {
          service?.onStepFailed(data, "사진이 삭제되었거나 없습니다.")
          continue
        }

        val config = ConfigHolder.serviceConfig
        var part: MultipartBody.Part? = null
        val resolver = parentService.contentResolver
        // The display name from the content provider becomes the multipart file name. If the
        // cursor is null or empty, the part stays null and the upload is still sent without a
        // file.
        val cursor = resolver.query(imageUri, null, null, null, null)
        if (cursor != null) {
          if (cursor.moveToNext()) {
            val imageName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME))
            val requestBody: RequestBody = UriRequestBody(resolver, imageUri)
            // The cursor is closed on both branches so it does not leak.
            cursor.close()
            part = MultipartBody.Part.createFormData("file", imageName, requestBody)
          } else {
            cursor.close()
          }
        }
        val photoApi = ApiClient.getInstance().create(
          PhotoUpload)
        config.forType(ServiceType.NNG)
        val call = photoApi.uploadPhoto(part)
        // One request is sent per photo, each with its own key, so each callback replaces only its
        // own entry; a failing photo reports failure independently.
        call?.enqueueWithHandler(PhotoUploadCallback(this, photoKey),
                                 PhotoUploadErrorCallback(this))
      }
    }

    return data
  }
}
