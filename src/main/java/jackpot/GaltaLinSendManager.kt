/*
 * Holds shared send state used by JackpotLogger and the send tasks; sender must be assigned before
 * any sending.
 */
package jackpot

import logging.TaggedLogger
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object GaltaLinSendManager {
    internal val logger = TaggedLogger.factory.create("GaltaLinSendManager")
    internal var executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * A collected log that arrives while this exceeds 5 schedules the collect job and resets the
     * count to 0.
     */
    internal var pendingCount = 0L
    lateinit var sender: GaltaLinSender

    internal const val SEND_RETRY_COUNT = 1
    // 수집된 로그 수가 이 값을 넘으면 전송 잡을 예약한다
    internal const val HTTP_SEND_COUNT_EXECUTABLE_TIME = 5
}
