/*
 * Tests the popup shown when tampering is detected: it shows the package, code, message and button
 * text, then counts down once a second and ends the app. One test lets the countdown run out and
 * the other taps the button. Each test creates its own plain activity, then reads the dialog
 * through Robolectric's shadows, advancing the main looper's clock to drive the countdown.
 */
package com.mellavo.ms7

import android.app.Activity
import android.content.Intent
import android.os.Process
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import org.robolectric.shadows.ShadowProcess
import testing.Harness
import java.time.Duration

/** The detection popup shows what was found, counts down and ends the app. */
@RunWith(RobolectricTestRunner::class)
class DetectionPopupTest {

    private fun game() = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** The texts a view tree shows, in order. */
    private fun shown() = Harness.texts(ShadowDialog.getLatestDialog().window!!.decorView)

    /**
     * The app counts as ended only if an activity was started with FLAG_ACTIVITY_NEW_TASK and the
     * current process was recorded as killed.
     */
    private fun ended(game: Activity): Boolean {
        val started: Intent? = shadowOf(game).nextStartedActivity
        return started != null && started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0 && ShadowProcess.wasKilled(Process.myPid())
    }

    @Test
    fun countsDownAndEndsTheApp() {
        // Clears earlier recorded kills, so ended() sees only a kill made in this test.
        ShadowProcess.clearKilledProcesses()
        val game = game()
        DetectionPopup.show(game, "com.example.cheat", "E-1024", "변조가 탐지되었습니다.", "확인")
        Harness.idle()

        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // The countdown shows as the last text and starts at 9.
        assertEquals(listOf("com.example.cheat", "E-1024", "변조가 탐지되었습니다.", "확인", "9"), shown())
        // Five seconds on, 9 becomes 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals("4", shown().last())
        assertFalse(ended(game))
        // Four more seconds reach 0, and the app is still running at 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals("0", shown().last())
        assertFalse(ended(game))
        // The app ends one second after 0 shows, ten seconds after the popup opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(ended(game))
    }

    @Test
    fun confirmEndsTheAppAtOnce() {
        ShadowProcess.clearKilledProcesses()
        val game = game()
        DetectionPopup.create(game, "com.example.cheat", "E-1024", "변조가 탐지되었습니다.", "확인").show()
        Harness.idle()
        val confirm = ShadowDialog.getLatestDialog().window!!.decorView.findViewWithText("확인")
        (confirm.parent as android.view.View).performClick()
        assertTrue(ended(game))
    }

    private fun android.view.View.findViewWithText(text: String): TextView {
        val found = ArrayList<android.view.View>()
        findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT)
        // single() throws unless exactly one view shows the text.
        return found.single() as TextView
    }
}
