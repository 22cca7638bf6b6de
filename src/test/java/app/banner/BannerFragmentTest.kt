package app.banner

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.community.flow.LoginToggleAction
import app.community.flow.PopupManager
import app.resources.R
import app.screen.ContentActivity
import app.screen.FragmentStackManager
import com.navercorp.nng.android.sdk.ui.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Harness
import testing.Screen

/** The banner home, in the popup and in ContentActivity. */
@RunWith(RobolectricTestRunner::class)
class BannerFragmentTest {

    private fun home(stack: FragmentStackManager): BannerFragment {
        // Polls until the stack's top view is a BannerFragment with a loaded response.
        Harness.waitUntil { (stack.peekTop()?.view as? BannerFragment)?.bannerResponse != null }
        return stack.peekTop()!!.view as BannerFragment
    }

    /** Shows page index and returns its view. */
    private fun page(home: BannerFragment, index: Int): View {
        // The ViewPager2 is the first child of bannerViewPager.
        val pager = home.bannerViewPager.getChildAt(0) as ViewPager2
        // Passing false skips the smooth scroll, so the page is in place after one idle.
        pager.setCurrentItem(index, false)
        Harness.idle()
        // After the jump, the RecyclerView's first child is the page being shown.
        return (pager.getChildAt(0) as RecyclerView).getChildAt(0)
    }

    /**
     * One Boolean for each indicator child, true where that dot is selected.
     */
    private fun dots(home: BannerFragment) = (0 until home.indicator.childCount).map { home.indicator.getChildAt(it).isSelected }

    @Test
    fun popupShowsTheBannersAndTheNoticeOpensItsArticle() {
        val server = Harness.startServer()
        try {
            Screen.writeFeed(server, 2, "공지 글")
            val game = Harness.startGame()
            LoginToggleAction(false, game)()
            // The banner home is read from the popup dialog's stack.
            val home = home(PopupManager.currentDialog!!.dialogHelper)

            // Two pages, with the first dot selected.
            assertEquals(listOf(true, false), dots(home))
            val notice = page(home, 1)
            assertEquals(listOf("첫 공지"), Harness.texts(notice))
            assertEquals(listOf(false, true), dots(home))
            val image = notice.findViewById<ImageView>(R.id.banner_image)
            Harness.waitUntil { image.drawable != null }
            // The image is the 16-pixel-wide bitmap the server serves.
            assertEquals(16, (image.drawable as BitmapDrawable).bitmap.width)

            notice.performClick()
            Harness.idle()
            val article = Screen.popupTop() as WebViewFragment
            // The article's detail path is kept as the OAuth landing URL, while the web view first
            // loads the landing page.
            assertEquals(server.url() + "/sdk_lounge/${Harness.LOUNGE}/board/detail/1", article.oauthLandingUrl)
            assertEquals(server.url() + "/sdk_lounge/landing", shadowOf(article.webView).lastLoadedUrl)
            // The article is pushed above the home, giving two entries.
            assertEquals(2, PopupManager.currentDialog!!.dialogHelper.backStack.size)
        } finally {
            server.stop()
        }
    }

    @Test
    fun contentActivityShowsTheBannersAndAMenuBannerOpensItsBoard() {
        val server = Harness.startServer()
        try {
            Screen.writeFeed(server, 2, "자유 글")
            val game = Harness.startGame()
            val intent = Intent(game, ContentActivity::class.java).putExtra("TYPE", "banner")
            val screen = Robolectric.buildActivity(ContentActivity::class.java, intent).setup().get()
            val home = home(screen.getViewStackManager())
            // Two banners give two dots.
            assertEquals(2, home.indicator.childCount)

            // Loaded again, and detached and attached again, it keeps one dot a page and one pager.
            home.bannerResponse = null
            home.loadBanners()
            home(screen.getViewStackManager())
            // Still two dots after the reload, so the indicator was rebuilt rather than appended
            // to.
            assertEquals(2, home.indicator.childCount)
            val parent = home.bannerViewPager.parent as ViewGroup
            parent.removeView(home.bannerViewPager)
            parent.addView(home.bannerViewPager)
            // Re-adding the view leaves a single pager inside it, not a second one.
            assertEquals(1, home.bannerViewPager.childCount)

            page(home, 0).performClick()
            // The menu banner opens the free board's list in the popup; the wait ends once its
            // feeds are in.
            Harness.waitUntil { (Screen.popupTop() as? FeedListFragment)?.adapter?.feeds?.isNotEmpty() == true }
            val list = Screen.popupTop() as FeedListFragment
            assertEquals("자유게시판", list.titleView.text.toString())
            assertEquals("자유 글", list.adapter.feeds.single().feed?.title)
        } finally {
            server.stop()
        }
    }
}
