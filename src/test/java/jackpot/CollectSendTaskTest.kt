package jackpot

import android.content.Context
import app.config.ConfigHolder
import com.navercorp.nng.android.core.api.entity.JackpotResponse
import galtalin.GaltaLinManager
import galtalin.InsertLogTask
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Harness

/** The send tasks' rules: an answer of code 2 is sent once more; a batch's rows go once answered. */
@RunWith(RobolectricTestRunner::class)
class CollectSendTaskTest {

    /** A log server answering the given codes in turn; counts what it was sent. */
    private class Answering(override val context: Context, vararg codes: Int) : GaltaLinSender {
        /**
         * Each send takes the next code; removeFirst throws NoSuchElementException if more sends
         * come than codes given.
         */
        private val codes = ArrayDeque(codes.toList())
        /**
         * One entry per call: 1 for a single send, the batch size for a batch.
         */
        val sent = mutableListOf<Int>()
        override val commonParams: Map<String, Any> = emptyMap()

        override fun sendSingle(params: Map<String, Any>?, onSuccess: (JackpotResponse) -> Unit, onError: (Throwable) -> Unit) {
            sent += 1
            onSuccess(JackpotResponse(codes.removeFirst(), "code"))
        }

        override fun sendBatch(logs: List<Map<String, Any>>, onSuccess: (JackpotResponse) -> Unit, onError: (Throwable) -> Unit) {
            sent += logs.size
            onSuccess(JackpotResponse(codes.removeFirst(), "code"))
        }
    }

    @Test
    fun batchIsSentOnceMoreOnRetryThenDeleted() {
        Harness.startGame()
        val context = ConfigHolder.context!!
        val before = Harness.storedLogs().size
        // Logs are stored off the main thread, hence the wait for both rows.
        repeat(2) { InsertLogTask(GaltaLinManager.getInstance(context), mapOf("n" to it)).execute() }
        Harness.waitUntil { Harness.storedLogs().size == before + 2 }

        // Two answers of code 2: the first brings the one resend, and the second does not bring
        // another.
        val server = Answering(context, 2, 2)
        var done = -1L
        CollectSendTask(7, server, SendCallback { done = it }).run()

        // Both sends carry every stored row, before + 2 each time.
        assertEquals(listOf(before + 2, before + 2), server.sent)
        // The callback gets the id the task was made with, 7.
        assertEquals(7L, done)
        assertEquals(0, Harness.storedLogs().size)
    }

    @Test
    fun directSendIsRetriedOnlyOnCodeTwo() {
        Harness.startGame()
        val context = ConfigHolder.context!!
        val retried = Answering(context, 2, 2)
        DirectSendTask(mapOf("n" to 1), retried).run()
        // Code 3 gets no resend, so one answer is enough.
        val refused = Answering(context, 3)
        DirectSendTask(mapOf("n" to 1), refused).run()

        assertEquals(listOf(1, 1), retried.sent)
        assertEquals(listOf(1), refused.sent)
    }
}
