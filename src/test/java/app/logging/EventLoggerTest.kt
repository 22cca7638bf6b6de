/*
 * Covers both ways EventLogger sends events. A direct event is sent at once to the log server,
 * with the event's fields and a common block. When the server can't be reached, events are stored
 * in galtalin.db instead. Collected events are also stored, and once enough of them pile up a job
 * is scheduled with JobScheduler. That job's service sends everything stored in one batch and
 * deletes it only when the send succeeds.
 */
package app.logging

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import app.config.ConfigHolder
import app.nng.util.DeviceIdentifier
import com.google.gson.JsonObject
import com.navercorp.nng.android.core.jackpot.JackpotLogCollectJobService
import jackpot.GaltaLinSendManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Harness

/** The event log, sent at once or collected in galtalin.db and sent by the job service. */
@RunWith(RobolectricTestRunner::class)
class EventLoggerTest {

    @Test
    fun directEventReachesTheLogServerWithTheCommonParameters() {
        val server = Harness.startServer()
        try {
            Harness.startGame()
            EventLogger.logEvent(AnalyticsEvent.BOARD_LIST_SELECT, mapOf("board_id" to 2))
            // The log server and the single log API each get it.
            Harness.waitUntil { server.logCount() == 2 }

            // The event's action, scene and classifier come from the AnalyticsEvent constant, and
            // the extra map passed in is nested unchanged under extra.
            val log = server.logs()[0] as JsonObject
            assertEquals("click", log["action_id"].asString)
            assertEquals("board_list", log["scene_id"].asString)
            assertEquals("BOARD_LIST_SELECT", log["classifier"].asString)
            assertEquals(2, log["extra"].asJsonObject["board_id"].asInt)
            // The common block gives the service and OS names, a placeholder user key, and the
            // device id taken from DeviceIdentifier.
            val common = log["common"].asJsonObject
            assertEquals("nng", common["service_id"].asString)
            assertEquals("android", common["os_name"].asString)
            assertEquals("__UNKNOWN__", common["user_key"].asString)
            assertEquals(DeviceIdentifier.getInstance().deviceId, common["device_id"].asString)
            // The two copies the server receives are equal field for field.
            assertEquals(server.logs()[0], server.logs()[1])
        } finally {
            server.stop()
        }
    }

    @Test
    fun failedSendsAreStoredAndCollectedOnesGoInOneBatch() {
        val server = Harness.startServer()
        // Stopping the server right after starting it makes every send fail, so events have to be
        // stored.
        server.stop()
        Harness.startGame()
        // The pending count is static, so it is reset here to keep events from earlier tests from
        // moving the point at which the job is scheduled.
        GaltaLinSendManager.pendingCount = 0
        val scheduler = ConfigHolder.context!!.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

        // The log server can't be reached: the event waits in galtalin.db.
        EventLogger.logEvent(AnalyticsEvent.BOARD_LIST_CLOSE)
        Harness.waitUntil { Harness.storedLogs().size == 1 }
        assertEquals("BOARD_LIST_CLOSE", Harness.storedLogs()[0]["classifier"])

        // Collected events are stored; the seventh schedules the send job.
        repeat(6) { EventLogger.logEvent(AnalyticsScreen.ARTICLE_LIST, null, false) }
        Harness.waitUntil { Harness.storedLogs().size == 7 }
        // Seven stored rows, one failed direct event and six collected ones, are not yet enough to
        // schedule job 2001.
        assertNull(scheduler.getPendingJob(2001))
        EventLogger.logEvent(AnalyticsScreen.BOARD_LIST, null, false)
        Harness.waitUntil { Harness.storedLogs().size == 8 }
        val job = scheduler.getPendingJob(2001)
        assertNotNull(job)

        // The job runs while the server is still away: nothing is deleted, the job isn't done.
        val service = Robolectric.setupService(JackpotLogCollectJobService::class.java)
        // The JobParameters are built by hand with only the pending job's id, which is what the
        // service is started with.
        val params = JobParameters(null, null, job!!.id, null, null, null, 0, false, false, false, null, null, null)
        // Returning true follows the JobService contract that the work goes on in the background
        // and the service will report when it is done.
        assertTrue(service.onStartJob(params))
        // The sleep gives the background send time to fail before the test checks that nothing was
        // deleted or finished.
        Thread.sleep(300)
        Harness.idle()
        assertFalse(shadowOf(service).isJobFinished)
        assertEquals(8, Harness.storedLogs().size)

        val back = Harness.startServer()
        try {
            // The same parameters are used again now that a server is back; this time the job
            // finishes and the store is emptied.
            service.onStartJob(params)
            Harness.waitUntil { shadowOf(service).isJobFinished }
            assertEquals(8, back.logCount())
            assertEquals(0, Harness.storedLogs().size)
        } finally {
            back.stop()
        }
    }
}
