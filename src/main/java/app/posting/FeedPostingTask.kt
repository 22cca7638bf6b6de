package app.posting

import network.ApiClient
import com.navercorp.nng.android.sdk.upload.NNGStepwiseTaskService
import app.endpoint.FeedWrite
import app.config.ServiceType
import app.config.ConfigHolder
import steps.FeedAware
import steps.PostingType
import steps.StepData

/**
 * Sends the prepared feed to the write API; the result arrives later through the write callbacks.
 */
class FeedPostingTask(parentService: NNGStepwiseTaskService,
                      postingPhase: PostingType) : PostingTask(parentService, postingPhase) {

  lateinit var feedAware: FeedAware

  override fun onPreExecute() {
  }

  /**
   * Keeps the data even when rejecting it, so the callbacks can still report against it. Returns
   * false for non-FeedAware data, a null feed, or a cancelled posting.
   */
  override fun prepare(data: StepData?): Boolean {
    this.data = data

    if (data !is FeedAware) {
      return false
    }

    // Caches the data after confirming that it supports FeedAware which facilitates the access
    // to the feed information.
    feedAware = data

    // Exit if the new feed is null.
    if (feedAware.feed == null) {
      return false
    }

    // Exit if the task has been invoked after abortion by user.
    return this.data?.type != PostingType.CANCEL
  }

  /**
   * Only enqueues the request and returns at once; the returned data is not yet updated with the
   * write result.
   */
  override fun doInBackground(vararg params: StepData?): StepData {
    // Calls the feed write API with the new feed.
    val newFeed = feedAware.feed
    val config = ConfigHolder.serviceConfig
    val feedApi = ApiClient.getInstance().create(FeedWrite)
    val call = feedApi.writeFeed(config.forType(ServiceType.NNG).baseUrl, newFeed)
    call?.enqueueWithHandler(FeedWriteCallback(this), FeedWriteErrorCallback(this))

    return data
  }
}
