/*
 * Handles a banner response by building a web view URL from the first item of each notice-single
 * banner group, then passes the last such URL to callback.
 */
package app.community.flow

import app.api.EmptyApiCallback
import network.ApiClient
import app.config.ConfigHolder
import app.endpoint.ArticleEndpoint
import app.config.ServiceType
import com.navercorp.nng.android.sdk.api.entity.banner.BannerGroup
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse

class BannerUrlHandler(private val callback: (String) -> Unit) : EmptyApiCallback<BannerResponse>() {

    override fun onComplete(data: BannerResponse) {
        var url: String? = null
        if (!data.bannerGroups.isEmpty()) {
            for (group in data.bannerGroups) {
                // only notice banners are handled
                if (group.bannerType != BannerGroup.TypeBanner.NOTICE_SINGLE) {
                    continue
                }
                if (group.bannerItems.isEmpty()) {
                    continue
                }
                // Throws if no current activity is set, which ends the loop without calling
                // callback.
                PopupManager.currentActivity!!
                val feedId = group.bannerItems[0].feedId
                // Overwritten for each matching group, so with notice groups A then B the URL
                // built for B wins.
                url = ApiClient.getInstance()
                    .create(ArticleEndpoint)
                    .webViewCall(
                        ConfigHolder.serviceConfig.forType(ServiceType.NNG).baseUrl,
                        feedId
                    )
                    .url
            }
        }
        // Nothing is passed when no group qualifies.
        url?.let { callback(it) }
    }
}
