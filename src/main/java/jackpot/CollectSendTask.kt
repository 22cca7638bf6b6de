/*
 * Reads every stored log row under the manager's lock, marks each row as sending, parses its JSON
 * into maps and sends them as one batch. A failing response code re-runs the whole read once;
 * otherwise the marked rows are deleted and the callback receives sendId. An empty table reports
 * completion without a network call.
 */
package jackpot

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import galtalin.GaltaLinManager
import galtalin.LogMapTypeToken
import json.GsonHolder
import logging.TaggedLogger

internal class CollectSendTask(
    private val sendId: Long,
    private val sender: GaltaLinSender,
    private val listener: SendCallback
) : Runnable {
    /**
     * Counts re-runs of sendStoredLogs; it is compared against SEND_RETRY_COUNT and reset to 0
     * after the marked rows are deleted.
     */
    private var retryCount: Int = 0
    private val logger = TaggedLogger.factory.create("GaltaLinCollectSendTask")

    override fun run() {
        sendStoredLogs()
    }

    private fun sendStoredLogs() {
        val instance = GaltaLinManager.getInstance(sender.context)
        val sendData = mutableListOf<Map<String, Any>>()
        // Holding instance.lock keeps this read-and-mark pass from interleaving with other code
        // that synchronizes on the same lock, such as the delete below.
        synchronized(instance.lock) {
            val readableDatabase: SQLiteDatabase = instance.dbHelper.readableDatabase
            val writableDatabase: SQLiteDatabase = instance.dbHelper.writableDatabase

            val selectCursor = readableDatabase.query(
                "galtalin_table", instance.columns, null, null, null, null,
                "create_at DESC"
            )
            while (selectCursor.moveToNext()) {
                val id = selectCursor.getInt(selectCursor.getColumnIndexOrThrow("_id"))
                val targetLog = selectCursor.getString(selectCursor.getColumnIndexOrThrow("log"))
                GaltaLinManager.logger.logDebug("jackpotdb selectSendingLogs select data: _id=$id, log=$targetLog")
                // 전송 중 상태로 표시
                val values = ContentValues().apply {
                    put("status", 1)
                }
                writableDatabase.update(
                    "galtalin_table",
                    values,
                    "_id LIKE ?",
                    arrayOf(id.toString())
                )
                val logStringItem: Map<String, Any> = GsonHolder.gson.fromJson(targetLog, LogMapTypeToken().type)
                sendData.add(logStringItem)
            }
            selectCursor.close()
            readableDatabase.close()
            writableDatabase.close()
        }

        if (sendData.isEmpty()) {
            logger.logDebug("GaltaLin Size = 0")
            listener.onSent(sendId)
        } else {
            sender.sendBatch(sendData, { response ->
                when {
                    // Codes of 2 and above retry while retries remain. With SEND_RETRY_COUNT at 1,
                    // a first code 2 sees 0 < 1, so the table is re-read and resent; a second code
                    // 2 sees 1 < 1 as false and falls through to the delete.
                    response.code >= 2 && retryCount < GaltaLinSendManager.SEND_RETRY_COUNT -> {
                        logger.logWarn("Jackpot retry::%s(%s):%s", sender.commonParams["device_id"] ?: "Unknown", response.code, response.message)
                        retryCount += 1
                        sendStoredLogs()
                    }
                    else -> {
                        val instance = GaltaLinManager.getInstance(sender.context)
                        synchronized(instance.lock) {
                            val writableDatabase = instance.dbHelper.writableDatabase
                            val deleteCount = writableDatabase.delete(
                                "galtalin_table",
                                "status LIKE ?",
                                arrayOf("1")
                            )
                            GaltaLinManager.logger.logDebug("jackpotdb deleteSendingLogs delete rows: $deleteCount")
                            writableDatabase.close()
                        }
                        retryCount = 0
                        listener.onSent(sendId)
                    }
                }
            }, { throwable ->
                logger.logWarn("Jackpot onError:%s(%s)", sender.commonParams["device_id"] ?: "Unknown", throwable.message)
            })
        }
    }
}
