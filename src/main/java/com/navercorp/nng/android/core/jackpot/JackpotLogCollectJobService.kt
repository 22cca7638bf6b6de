package com.navercorp.nng.android.core.jackpot

import android.app.job.JobParameters
import android.app.job.JobService
import jackpot.CollectSendTask
import jackpot.GaltaLinSendManager
import jackpot.SendCallback

/**
 * The job JackpotLogger schedules after enough COLLECT logs: sends the stored logs in one batch
 * off the main thread and finishes the job when the send task reports.
 */
class JackpotLogCollectJobService : JobService() {
    override fun onStartJob(params: JobParameters): Boolean {
        GaltaLinSendManager.executor.submit(
            CollectSendTask(params.jobId.toLong(), GaltaLinSendManager.sender, SendCallback { jobFinished(params, false) })
        )
        // True means the work continues off this thread; the job ends only when the callback calls
        // jobFinished.
        return true
    }

    /**
     * False: a stopped job is not rescheduled.
     */
    override fun onStopJob(params: JobParameters): Boolean = false
}
