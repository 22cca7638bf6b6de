/*
 * Builds and sends analytics events by filling a fresh JackpotLogger for each call. logEvent
 * copies the event's type value, label and name into fixed keys, merges any extras, and then sends
 * either directly or by collection. logScreen and logEventPairs both pass through logEvent.
 */
package app.logging

import android.util.Pair
import jackpot.JackpotLogger

object EventLogger {
    /** The same logger, for callers that write EventLogger.instance.logEvent(...). */
    val instance: EventLogger get() = this

    /** Logs entering a screen, sent at once like logEvent. */
    fun logScreen(screen: AnalyticsScreen) = logEvent(screen)

    @JvmOverloads
    public fun logEvent(
        event: JackpotLogger.GaltaLinEventInfo,
        extra: Map<String, Any>? = HashMap<String, Any>(),
        sendDirect: Boolean = true
    ) {
        val logger = JackpotLogger()
        logger.events["action_id"] = event.type.value
        logger.events["scene_id"] = event.label
        logger.events["classifier"] = event.name
        if (extra != null) {
            logger.extra.putAll(extra)
        }
        if (sendDirect) {
            logger.send(JackpotLogger.SendType.DIRECT)
        } else {
            logger.send(JackpotLogger.SendType.COLLECT)
        }
    }

    public fun logEventPairs(
        event: JackpotLogger.GaltaLinEventInfo,
        vararg pair: Pair<String, Any>
    ) {
        // The pairs are copied into a map in order, so a repeated key keeps the value of the last
        // pair, and the event is always sent directly.
        logEvent(event, HashMap<String, Any>(pair.size).also { map -> pair.forEach { item -> map[item.first] = item.second } })
    }
}
