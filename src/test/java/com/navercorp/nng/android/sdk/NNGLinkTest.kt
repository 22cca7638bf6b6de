package com.navercorp.nng.android.sdk

import android.content.Intent
import app.community.flow.LoginToggleAction
import app.community.flow.PopupManager
import app.config.ConfigHolder
import app.config.ServiceType
import app.screen.ContentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.Harness

/** The host starts the SDK and ends it. */
@RunWith(RobolectricTestRunner::class)
class NNGLinkTest {

    @Test
    fun initFillsTheSessionAndFinishClosesThePopup() {
        val server = Harness.startServer()
        try {
            val heard = mutableListOf<String>()
            val game = Harness.startGame(object : NNGCallbackListener {
                override fun onSdkDidLoaded() { heard += "loaded" }
                override fun onSdkDidUnloaded() { heard += "unloaded" }
            })
            assertTrue(ConfigHolder.initialized)
            assertEquals(Harness.LOUNGE, ConfigHolder.serviceConfig.forType(ServiceType.NNG).loungeId)
            assertEquals(game.applicationContext, ConfigHolder.context)

            // Opens the popup; its first page comes from the server on another thread, hence the
            // wait for a top page.
            LoginToggleAction(false, game)()
            val popup = PopupManager.currentDialog!!
            Harness.waitUntil { popup.dialogHelper.peekTop() != null }
            assertTrue(popup.isShowing)

            NNGLink.finishSdk()
            Harness.idle()
            assertFalse(popup.isShowing)
            assertNull(PopupManager.currentDialog)
            // The listener heard both events, in start-then-finish order.
            assertEquals(listOf("loaded", "unloaded"), heard)
        } finally {
            server.stop()
        }
    }

    @Test
    fun finishClosesTheFullScreenActivity() {
        val server = Harness.startServer()
        try {
            val game = Harness.startGame()
            // A ContentActivity of type "banner" stands for a full-screen SDK page.
            val intent = Intent(game, ContentActivity::class.java).putExtra("TYPE", "banner")
            val screen = Robolectric.buildActivity(ContentActivity::class.java, intent).setup().get()

            NNGLink.finishSdk()
            Harness.idle()
            assertTrue(screen.isFinishing)
        } finally {
            server.stop()
        }
    }
}
