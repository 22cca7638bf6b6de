/*
 * Finishes a feed post once the write call succeeds. The response is handed to the task's data
 * first. Then, if the task has a service and data, a SUCCESS event is broadcast as an intent
 * carrying the posting data and is also passed to the service. DONE data additionally reaches
 * onPostingDone.
 */
package app.posting

import android.content.Intent
import app.api.EmptyApiCallback
import com.navercorp.nng.android.sdk.api.entity.community.FeedWriteResponse
import events.NNGUploaderEvent
import steps.PostCompleteAware
import steps.PostingData
import steps.PostingType

/**
 * Callback handling the response of feed posting API.
 */
class FeedWriteCallback internal constructor(private val task: FeedPostingTask) : EmptyApiCallback<FeedWriteResponse>() {
  override fun onComplete(response: FeedWriteResponse) {
    // This cast is unchecked, so data that is not PostCompleteAware throws here and no broadcast
    // follows.
    val data = task.data as PostCompleteAware
    data.onComplete(response)

    // Notify the state of success to clients by broadcast.
    val service = task.service
    if (service != null) {
      val postingData = task.data
      if (postingData != null) {
        val event = NNGUploaderEvent()
        event.postingData = postingData as PostingData
        event.status = NNGUploaderEvent.Status.SUCCESS
        val intent = Intent(String.format("navergame.sdk.posting.%s", event.status))
        intent.putExtra("postingData", postingData)
        service.baseContext.sendBroadcast(intent)
        service.notifyEvent(event)
        if (postingData.type == PostingType.DONE) {
          service.onPostingDone(postingData)
        }
      }
    }
  }
}
