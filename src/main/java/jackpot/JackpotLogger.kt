package jackpot

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import com.navercorp.nng.android.core.jackpot.JackpotLogCollectJobService
import galtalin.InsertLogTask
import galtalin.GaltaLinManager
import logging.TaggedLogger
import network.ApiModeManager.ApiMode
import network.ApiModeManager
import java.util.concurrent.Executors

/**
 * Collection of Logger exec method
 * @property logger Jackpot Logger Tag의 TaggedLogger
 */
class JackpotLogger {
    /**
     * log send type 정의 (수집 전송 or 즉시 전송)
     */
    enum class SendType {
        COLLECT, // 로그 수집하고 일괄 전송
        DIRECT // 로그 즉시 전송
    }

    /**
     * log event type 정의
     * @property value 수집 로그를 전송하기 위해 사용하는 로그 타입값
     */
    enum class EventType(val value: String) {
        SCENE_ENTER("scene_enter"), //변경된 Scene으로 진입하였을 때
        CLICK("click"),
        EXPOSURE("exposure"),
        OCCUR("occur"),
        PERFORM("perform"),
        POSTBACK("postback"),
        SEARCH("search"), // 검색 이벤트
        CREATE("create") // 객체 생성
    }

    /**
     * log event의 id, label, eventType 값이 있는 변수를 설정하도록 만드는 인터페이스
     * @property name 이벤트 ID / key
     * @property label 로그 요소의 명칭/설명
     * @property type JackpotLogger.EventType.~
     */
    interface GaltaLinEventInfo {
        val name: String
        val label: String
        val type: EventType
    }

    private var sent = false
    var finished = false
    val events: MutableMap<String, Any> = mutableMapOf()
    val extra = mutableMapOf<String, Any>()

    /**
     * 이벤트 로그를 sendType에 따라 전송한다.
     */
    fun send(sendType: SendType) {

        // The timestamp and extra map are stamped into events only on the first send; later calls
        // resend the same map without refreshing event_time.
        if (!sent) {
            events["event_time"] = System.currentTimeMillis()
            if (extra.isNotEmpty()) {
                // Stores a reference to extra, not a copy, so entries added to extra after the
                // first send still appear in events.
                events["extra"] = extra
            }

            sent = true
        }

        var jp = mapOf<String, Any>()
        try {
            // Assigns the same mutable map, so jp and events are one object; a plain assignment
            // like this does not throw.
            jp = events
        } catch (e: Exception) {
            logger.logException(e)
        }

        // An empty events map is never sent or stored, but finished is still set to true below.
        if (jp.isNotEmpty()) {
            try {
                when (ApiModeManager.mode) {
                    ApiMode.REAL -> {
                        // 로그 수집전송으로 판단
                        if (sendType == SendType.COLLECT) {
                            InsertLogTask(
                                manager = GaltaLinManager.getInstance(GaltaLinSendManager.sender.context),
                                logData = jp
                            ).execute()

                            // A job is scheduled only once the counter exceeds 5, i.e. on the
                            // seventh COLLECT log after a reset (counter 0 through 5 just
                            // increments), then the counter returns to 0.
                            val tempCount = GaltaLinSendManager.pendingCount
                            if (tempCount > GaltaLinSendManager.HTTP_SEND_COUNT_EXECUTABLE_TIME) {
                                GaltaLinSendManager.pendingCount = 0
                                try {
                                    val context: Context = GaltaLinSendManager.sender.context
                                    // Job id 2001 is fixed, so scheduling again replaces a pending
                                    // job with the same id instead of adding another.
                                    val jobInfo = JobInfo.Builder(
                                        2001,
                                        ComponentName(context, JackpotLogCollectJobService::class.java)
                                    ).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build()
                                    (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler)
                                        .schedule(jobInfo)
                                } catch (e: Throwable) {
                                    // sync job schedule
                                    GaltaLinSendManager.logger.logException(e)
                                }
                            } else {
                                GaltaLinSendManager.pendingCount = tempCount + 1
                            }
                        } else {
                            // 로그 즉시 전송으로 판단
                            if (GaltaLinSendManager.executor.isShutdown || GaltaLinSendManager.executor.isTerminated)
                                GaltaLinSendManager.executor = Executors.newSingleThreadExecutor()
                            GaltaLinSendManager.executor.submit(
                                DirectSendTask(jp, GaltaLinSendManager.sender)
                            )
                        }
                    }
                    else -> {
                        // Outside REAL mode every log is sent directly, whatever sendType
                        // asks for.
                        if (GaltaLinSendManager.executor.isShutdown || GaltaLinSendManager.executor.isTerminated)
                            GaltaLinSendManager.executor = Executors.newSingleThreadExecutor()
                        GaltaLinSendManager.executor.submit(
                            DirectSendTask(jp, GaltaLinSendManager.sender)
                        )
                    }
                }

            } catch (e: Exception) {
                GaltaLinSendManager.logger.logException(e)
            }
        }

        // Set even if sending failed or was skipped.
        finished = true
    }

    companion object {
        private val logger = TaggedLogger.factory.create("GaltaLin")
    }
}
