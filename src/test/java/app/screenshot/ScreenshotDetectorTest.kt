/*
 * A content observer registered by ScreenshotDetector watches new images and shows
 * ScreenshotWriteDialog only for pictures in a Screenshots folder. Tapping the dialog's image asks
 * for storage permission if it is missing, then the sign-in prompt, then opens the write screen
 * with the shot. A refusal shows a toast and opens nothing. The observer and dialog live in static
 * fields that persist across tests, and the observer is removed when its activity is destroyed.
 */
package app.screenshot

import android.app.Activity
import android.net.Uri
import android.provider.MediaStore
import android.widget.ImageView
import app.community.flow.PopupManager
import app.feed.write.FeedWriteFragment
import app.resources.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import screenshot.ScreenshotWriteDialog
import testing.Harness
import testing.MediaStoreProvider
import testing.Popups

/** A new screenshot offers to write a post with it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenshotDetectorTest {
    private val server = Harness.startServer()
    private lateinit var game: Activity

    @Before
    fun start() {
        // The static observer and dialog are cleared before each test, so none is left over from
        // an earlier test.
        ScreenshotDetector.contentObserver = null
        ScreenshotDetector.dialog = null
        game = Harness.startGame()
        ScreenshotDetector(game).startObserving()
    }

    @After
    fun stop() = server.stop()

    /**
     * Idling after adding the image lets the observer's callback run and show the dialog.
     */
    private fun shoot(folder: String, name: String = "Screenshot_1.png"): Uri =
        MediaStoreProvider.addImage(folder, name, 64, 48).also { Harness.idle() }

    private fun write() {
        (ScreenshotDetector.dialog as ScreenshotWriteDialog).writeImageView.performClick()
        Harness.idle()
    }

    @Test
    fun newScreenshotOpensWriteScreenWithIt() {
        shoot("Pictures/Screenshots/")
        assertTrue(ScreenshotDetector.dialog!!.isShowing)
        write()
        // Granting the permission leads to the sign-in prompt, and accepting that opens the write
        // screen.
        Popups.answerPermissions(game, true)
        Popups.message().positiveButton.performClick()
        Harness.waitUntil { Popups.top() is FeedWriteFragment }
        val image = (Popups.top() as FeedWriteFragment).findViewById<ImageView>(R.id.nng_write_image)
        // The write screen shows the image at the 64 by 48 size it was shot with.
        assertEquals(64 to 48, image.drawable.intrinsicWidth to image.drawable.intrinsicHeight)
        // The fragment used to ask for permission has been removed again.
        assertNull(game.fragmentManager.findFragmentByTag("LIFECYCLE_PERMISSION_FRAGMENT_TAG"))
    }

    @Test
    fun refusedPermissionOpensNothing() {
        shoot("Pictures/Screenshots/")
        write()
        Popups.answerPermissions(game, false)
        // The refusal message comes from the permission_deny_description string, and no popup is
        // opened.
        assertEquals(game.getString(R.string.permission_deny_description), ShadowToast.getTextOfLatestToast())
        assertNull(PopupManager.currentDialog)
    }

    @Test
    fun withPermissionOnlyScreenshotsCount() {
        // With the permission already granted, no permission step comes between the tap and the
        // sign-in prompt.
        shadowOf(game.application).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        shoot("DCIM/Camera/", "IMG_1.png")
        // A picture in a camera folder doesn't count as a screenshot, so no dialog appears.
        assertNull(ScreenshotDetector.dialog)
        shoot("DCIM/Screenshots/")
        write()
        Harness.idle()
        assertEquals(listOf("로그인 후 이용할 수 있습니다.", "취소", "로그인"), Popups.texts(Popups.message()))
    }

    @Test
    fun observingEndsWithItsActivity() {
        // The static observer is cleared so that startObserving registers a new one for this
        // second activity.
        ScreenshotDetector.contentObserver = null
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        ScreenshotDetector(screen.get()).startObserving()
        val observers = shadowOf(game.contentResolver).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size
        // Destroying the activity clears the static observer and unregisters exactly one observer
        // from the resolver.
        screen.destroy()
        assertNull(ScreenshotDetector.contentObserver)
        assertEquals(observers - 1, shadowOf(game.contentResolver).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size)
    }
}
