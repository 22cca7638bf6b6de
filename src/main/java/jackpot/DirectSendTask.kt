/*
 * Sends one event map at once through the sender, on whatever thread runs the task. Code 1 ends
 * the task, code 2 re-sends once, and a transport error hands the event to InsertLogTask instead
 * of retrying.
 */
package jackpot

import galtalin.InsertLogTask
import galtalin.GaltaLinManager
import logging.TaggedLogger

internal class DirectSendTask(
    private val events: Map<String, Any>?,
    private val sender: GaltaLinSender
) : Runnable {
    private var retryCount: Int = 0
    private val logger = TaggedLogger.factory.create("GaltaLinDirectSendTask")

    override fun run() {
        sendDirect()
    }

    private fun sendDirect() {
        logger.logDebug("send call start")
        sender.sendSingle(events, { response ->
            if (response.code == 1) {
                // success
            } else if (response.code == 2) {
                // The retry count is bounded by SEND_RETRY_COUNT, so after one re-send a further
                // code 2 is dropped, as are codes other than 1 and 2.
                if (retryCount < GaltaLinSendManager.SEND_RETRY_COUNT) {
                    logger.logDebug("Jackpot retry::%s(%s):%s", sender.commonParams["device_id"] ?: "Unknown", response.code, response.message)
                    retryCount += 1
                    sendDirect()
                }
            }
        }, { throwable ->
            logger.logDebug("send call onErrors")
            logger.logDebug("Jackpot onError:GaltaLinDirectSendTask:%s(%s)::saveLogToDb", sender.commonParams["device_id"] ?: "Unknown", throwable.message)
            // Uses the context of GaltaLinSendManager.sender, so that lateinit property must
            // already be set.
            InsertLogTask(GaltaLinManager.getInstance(GaltaLinSendManager.sender.context), events).execute()
        })
    }
}
