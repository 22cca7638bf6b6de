package com.navercorp.nng.android.sdk

import app.community.flow.LoginToggleAction
import app.community.flow.PopupManager
import app.config.ConfigHolder
import app.config.ServiceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Harness

/** Job 1: the host starts the SDK and ends it. */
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

            LoginToggleAction(false, game)()
            val popup = PopupManager.currentDialog!!
            Harness.waitUntil { popup.dialogHelper.peekTop() != null }
            assertTrue(popup.isShowing)

            NNGLink.finishSdk()
            Harness.idle()
            assertFalse(popup.isShowing)
            assertNull(PopupManager.currentDialog)
            assertEquals(listOf("loaded", "unloaded"), heard)
        } finally {
            server.stop()
        }
    }
}
