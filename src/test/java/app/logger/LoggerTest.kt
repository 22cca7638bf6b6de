/*
 * Checks that Logger prints only while logging is enabled, that it adds the configured prefix and
 * maps each call to an Android log level, and that calling selectDelegate again stops the output.
 * The lines captured for the "Game" tag are compared with the lines expected, in order.
 */
package app.logger

import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** Logger prints through its printer once logging is on, and is silent in a release build. */
@RunWith(RobolectricTestRunner::class)
class LoggerTest {

    /**
     * Each captured line is read as its numeric log level followed by the message, which makes the
     * level part of the comparison.
     */
    private fun printed() = ShadowLog.getLogsForTag("Game").map { "${it.type} ${it.msg}" }

    @Test
    fun printsThroughItsPrinterOnceEnabled() {
        Logger.selectDelegate()
        // Logging is not enabled yet, so this message must not appear in the output.
        Logger.debug("Game", "silent")
        Logger.setLoggingEnabled(true)
        Logger.setPrefix("[nng] ")
        Logger.debug("Game", "started")
        Logger.errorWithException("Game", IllegalStateException("broken"))
        // An exception with no message is printed as the fixed text that stands in for it.
        Logger.debugWithException("Game", RuntimeException())
        // fatal is logged at the ASSERT level.
        Logger.fatal("Game", "over")
        Logger.selectDelegate()
        // After the second selectDelegate call this message is not printed, so the expected list
        // ends with the fatal line.
        Logger.info("Game", "released")

        assertEquals(listOf(
            "${Log.DEBUG} [nng] started",
            "${Log.ERROR} [nng] broken",
            "${Log.DEBUG} [nng] Unknown Exception",
            "${Log.ASSERT} [nng] over",
        ), printed())
    }
}
