/*
 * Shows banner pages in a ViewPager2 held inside a frame, and passes the pager's scroll and
 * selection events to a callback. The adapter exists from construction, so setFullResponseData can
 * hand it data before the view is attached. The pager itself is only built in onAttachedToWindow,
 * where it is bound to that adapter and relays each page-change event to viewPagerCallback.
 */
package com.navercorp.nng.android.sdk.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import app.banner.BannerAdapter
import app.screen.BaseStackView
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse

class BannerViewPager : FrameLayout {
  /**
   * Read on every event rather than captured, so it can be set or replaced after attachment; while
   * it is null, page events are dropped.
   */
  var viewPagerCallback: BaseStackView.PagerCallback? = null
  /**
   * Created up front and reused by the pager, so data set early is shown once the pager exists.
   */
  var listAdapter = BannerAdapter(BannerAdapter.LayoutType.PAGE)

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
  ) : super(context, attrs, defStyleAttr)

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Attached again after a detach, the pager made the first time stays the only one.
    if (childCount > 0) return

    ViewPager2(context).also { pager ->
      pager.apply {
        adapter = listAdapter

        registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
          override fun onPageScrollStateChanged(state: Int) {
            viewPagerCallback?.onPageScrollStateChanged(state)
          }

          override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
          ) {
            viewPagerCallback?.onPageScrolled(
              position,
              positionOffset,
              positionOffsetPixels
            )
          }

          override fun onPageSelected(position: Int) {
            viewPagerCallback?.onPageSelected(position)
          }
        })
      }

      // MATCH_PARENT in both directions makes the pager fill this frame.
      addView(
        pager,
        FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.MATCH_PARENT
        )
      )
    }
  }

  /**
   * Only stores the response on the adapter; how pages then refresh is up to BannerAdapter.
   */
  fun setFullResponseData(response: BannerResponse) {
    listAdapter.bannerResponse = response
  }
}
