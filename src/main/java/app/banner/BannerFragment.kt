/*
 * Inflates the banner screen, wires the pager to the indicator and the pager's clicks to
 * onBannerClick, then requests the banners. The response is kept in bannerResponse and also pushed
 * into the pager. The indicator is then sized from the pager adapter's item count. A click
 * branches on the group's banner type first, then on the item's landing type.
 */
package app.banner

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.api.ContextApiCallback
import app.community.flow.ApiErrorListener
import app.community.flow.BannerUrlHandler
import app.community.flow.OpenLinkAction
import app.community.flow.PopupManager
import app.community.flow.ShowErrorPopupAction
import app.config.ConfigHolder
import app.config.ServiceType
import app.endpoint.EndpointHolder
import app.nng.NngCommunityApi
import app.resources.R
import app.screen.BaseStackView
import app.url.UrlOpener
import com.navercorp.nng.android.sdk.api.entity.banner.BannerGroup
import com.navercorp.nng.android.sdk.api.entity.banner.BannerItem
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse
import com.navercorp.nng.android.sdk.ui.BannerViewPager
import com.navercorp.nng.android.sdk.ui.custom.IndicatorView
import network.ApiClient

/**
 * The banner home: the lounge's banners in a BannerViewPager, with a dot per page. A tap on the
 * notice banner opens its article; another banner opens its landing (an article, a board, or an
 * app link).
 */
class BannerFragment(context: Context) : BaseStackView(context) {
    lateinit var bannerViewPager: BannerViewPager
    lateinit var indicator: IndicatorView
    /**
     * Null until the first load completes, so a notice banner tapped before then does nothing.
     */
    var bannerResponse: BannerResponse? = null

    override fun createView(inflater: LayoutInflater): View? {
        val root = inflater.inflate(R.layout.frag_banner, this, true)
        bannerViewPager = root.findViewById(R.id.banner_pager)
        indicator = root.findViewById(R.id.banner_indicator)
        bannerViewPager.viewPagerCallback = indicator
        bannerViewPager.listAdapter.clickListener = { group, item -> onBannerClick(group, item) }
        // Loading starts only after the lateinit pager and indicator are assigned, because
        // onComplete uses both.
        loadBanners()
        return root
    }

    override fun getTagName(): String = "BannerFragment"

    override fun restoreState(bundle: Bundle?) {
    }

    fun loadBanners() {
        val baseUrl = ConfigHolder.serviceConfig.forType(ServiceType.NNG).baseUrl
        ApiClient.getInstance().create(EndpointHolder).banners(baseUrl).enqueueWithHandler(
            object : ContextApiCallback<BannerResponse>(PopupManager.currentActivity) {
                override fun onComplete(response: BannerResponse) {
                    bannerResponse = response
                    bannerViewPager.setFullResponseData(response)
                    // Read after setFullResponseData so that the count reflects the new response.
                    val pageCount = bannerViewPager.listAdapter.itemCount
                    indicator.onPageSizeChanged(0, pageCount)
                    // The dots show only for two or more pages; with a single page, pageCount > 1
                    // is false and they are hidden.
                    indicator.onVisibilityChanged(pageCount > 1)
                }
            },
            ApiErrorListener()
        )
    }

    fun onBannerClick(group: BannerGroup, item: BannerItem) {
        // Without a current activity nothing can be opened, so the tap is dropped.
        val activity = PopupManager.currentActivity ?: return
        if (group.bannerType == BannerGroup.TypeBanner.NOTICE_SINGLE) {
            // The notice path hands the whole stored response to BannerUrlHandler, not the tapped
            // item.
            bannerResponse?.let { BannerUrlHandler(OpenLinkAction(activity)).onComplete(it) }
            return
        }
        when (item.landingType) {
            BannerGroup.TypeLanding.FEED ->
                OpenLinkAction(activity).invoke(NngCommunityApi().requestWebViewCall(activity, item.feedId).url)
            // A null boardId is passed as 0.
            BannerGroup.TypeLanding.MENU -> ShowErrorPopupAction(activity, item.boardId ?: 0).invoke()
            // A null aosScheme skips the call altogether.
            BannerGroup.TypeLanding.SCHEME -> item.aosScheme?.let { UrlOpener.canOpen(activity, it) }
        }
    }
}
