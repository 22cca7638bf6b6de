/*
 * Checks that CustomTabPlugin falls back to the SDK's InAppBrowserActivity when no Custom Tabs
 * browser is present. The test reads the started intent and builds that activity from it, then
 * checks the URL its WebView loaded.
 */
package com.navercorp.nng.android.sdk

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Harness
import webplugin.BasePlugin
import webplugin.CustomTabPlugin

/** With no Custom Tabs browser, CustomTabPlugin opens the SDK's own browser on the URL. */
@RunWith(RobolectricTestRunner::class)
class InAppBrowserActivityTest {

    @Test
    fun startedWithAUrlItLoadsIt() {
        val game = Harness.startGame()
        val plugin = CustomTabPlugin(object : BasePlugin.ActivityProvider {
            override val parentActivity: Activity = game
        })
        val page = "https://report.example/page?id=1"
        // true means the plugin handled the URL itself.
        assertEquals(true, plugin.handleUrl(null, page, null))

        val started: Intent = shadowOf(game).nextStartedActivity
        assertEquals(InAppBrowserActivity::class.java.name, started.component!!.className)
        val browser = Robolectric.buildActivity(InAppBrowserActivity::class.java, started).setup().get()
        // The WebView is read as the first child of the activity's content view.
        val webView = browser.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        assertEquals(started.getStringExtra("URL"), shadowOf(webView).lastLoadedUrl)
        assertEquals(true, shadowOf(webView).lastLoadedUrl.endsWith(java.net.URLEncoder.encode(page, "UTF-8")))
    }
}
