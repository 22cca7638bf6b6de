package example

import android.app.Activity
import androidx.viewpager2.widget.ViewPager2
import app.api.ServerHost
import app.banner.BannerFragment
import app.community.flow.LoginToggleAction
import app.community.flow.PopupManager
import com.navercorp.nng.android.sdk.NNGLink
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import testing.Harness.idle
import testing.Harness.texts
import testing.Harness.waitUntil

/**
 * The example host (README's start command, kept out of the plain test run): a plain activity
 * stands for the game; it starts the SDK against the stand-in server, opens the banner home
 * popup and prints what the popup shows, page by page.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleHost {

    @Test
    fun run() {
        val server = StandInServer.start()
        System.setProperty(ServerHost.SERVER_URL_PROPERTY, server.url())
        try {
            val game = Robolectric.buildActivity(Activity::class.java).setup().get()
            NNGLink.initSdk(game, "sample_lounge", "example-client", "example-secret")
            LoginToggleAction(false, game)()

            val dialog = PopupManager.currentDialog!!
            // The banner home is ready once its bannerResponse has come from the server.
            waitUntil { (dialog.dialogHelper.peekTop()?.view as? BannerFragment)?.bannerResponse != null }
            val home = dialog.dialogHelper.peekTop()!!.view as BannerFragment
            println("top page: " + dialog.dialogHelper.peekTop())
            println("indicator dots: " + home.indicator.childCount)
            // The pager is the first child of bannerViewPager.
            val pager = home.bannerViewPager.getChildAt(0) as ViewPager2
            for (page in 0 until pager.adapter!!.itemCount) {
                // Without smooth scrolling the page changes at once. idle lets it lay out before
                // its texts are read.
                pager.setCurrentItem(page, false)
                idle()
                println("page ${page + 1}: " + texts(dialog.window!!.decorView))
            }
        } finally {
            server.stop()
        }
    }
}
