package com.navercorp.nng.android.sdk.upload

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import app.nng.util.ToastUtility
import app.posting.FeedPostingTask
import app.posting.PhotoUploadTask
import app.posting.PostingTask
import com.navercorp.nng.android.sdk.api.entity.community.PhotoUriContent
import events.NNGUploaderEvent
import logging.TaggedLogger
import steps.PhotoAware
import steps.PostingData
import steps.PostingType
import steps.StepData

/**
 * Posts each PostingData it is started with (extra POSTING_DATA), one at a time: PhotoUploadTask,
 * then FeedPostingTask. A step's callbacks move the posting on, stop it with a message, or end it
 * once the feed is written; the service stops when no posting is left.
 */
class NNGStepwiseTaskService : Service() {

    private val logger = TaggedLogger.factory.create("NNGStepwiseTaskService")
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Postings started while one runs wait here in arrival order.
     */
    private val waiting = ArrayDeque<PostingData>()
    private val steps = ArrayDeque<PostingTask>()
    /**
     * Null when idle. It is also the identity that every step report is checked against.
     */
    private var current: StepData? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.getParcelableExtra<PostingData>(POSTING_DATA)?.let { waiting.add(it) }
        // An idle service starts at once; a busy one takes this posting when the current one ends.
        if (current == null) startNext()
        // Not restarted after being killed, so postings still waiting are not resumed.
        return START_NOT_STICKY
    }

    private fun startNext() {
        val data = waiting.removeFirstOrNull()
        // Cleared to null before stopping, so a later start command begins at once.
        current = data
        if (data == null) {
            stopSelf()
            return
        }
        // Fresh tasks for each posting, because an AsyncTask executes only once.
        steps.clear()
        steps.add(PhotoUploadTask(this, PostingType.PHOTO_UPLOAD))
        steps.add(FeedPostingTask(this, PostingType.FEED_POSTING))
        runNextStep(data)
    }

    /**
     * A step with nothing to do for the data (no photos) is passed over; with no step left the
     * posting ends.
     */
    private fun runNextStep(data: StepData) {
        val task = steps.removeFirstOrNull() ?: return startNext()
        // A cancelled posting keeps CANCEL through every remaining step.
        if (data.type != PostingType.CANCEL) data.type = task.phase
        // Skipping recurses, and there are only two steps, so the depth stays at most two.
        if (task.prepare(data)) task.execute(data) else runNextStep(data)
    }

    fun onStepStarted(data: StepData?) {
        logger.logDebug("step started: %s", data?.type)
    }

    /**
     * The photo step completes with its last photo; reports for a posting no longer running are
     * dropped.
     */
    fun onStepCompleted(data: StepData?) {
        // A posting that failed or was replaced no longer matches current, so its late reports do
        // nothing.
        if (data == null || data !== current) return
        // While any photo is still a PhotoUriContent, the posting stays in the photo step.
        if (data is PhotoAware && data.photos.values.any { it is PhotoUriContent }) return
        runNextStep(data)
    }

    /**
     * Shows the reason and goes on with the next posting. Steps report from their worker thread
     * too, so this runs on the main thread.
     */
    fun onStepFailed(data: StepData?, message: String) {
        // The check and startNext both run on the main thread, so they read current in order with
        // onStartCommand.
        handler.post {
            if (data != null && data === current) {
                ToastUtility.showToast(message)
                val event = NNGUploaderEvent()
                event.postingData = data as? PostingData
                event.status = NNGUploaderEvent.Status.FAIL
                notifyEvent(event)
                startNext()
            }
        }
    }

    fun onPostingDone(data: StepData) {
        // A report for a posting that is no longer current is ignored.
        if (data === current) startNext()
    }

    fun notifyEvent(event: NNGUploaderEvent) {
        logger.logDebug("posting %s: %s", event.status, event.postingData?.title)
    }

    companion object {
        const val POSTING_DATA = "postingData"
    }
}
