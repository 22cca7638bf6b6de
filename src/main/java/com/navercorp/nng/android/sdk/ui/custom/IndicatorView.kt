/*
 * A row of page-indicator dots driven by BaseStackView pager callbacks. A size change rebuilds one
 * dot view per page; a page selection then only flips each dot's selected state. Visibility
 * changes hide the row entirely while no dots exist. indicatorBackgroundResId must be set before
 * the next size change for the new dots to use it.
 */
package com.navercorp.nng.android.sdk.ui.custom

import app.res.AppResources
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import app.screen.BaseStackView

class IndicatorView : LinearLayout, BaseStackView.PagerCallback {
    /**
     * Number of dots built by the last size change; zero keeps the view hidden.
     */
    var maxIndicator = 0

    @DrawableRes
    var indicatorBackgroundResId = AppResources.Drawable.indicatorDot
    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    protected fun dpToPx(dp: Float): Int {
        // Rounds to the nearest pixel; at density 3, 7dp gives 21.5, stored as 21, and 2.5dp gives
        // exactly 8.
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
    }

    private fun initView() {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    /**
     * Positions at or past the dot count are ignored, which leaves the previous selection in
     * place; otherwise only the dot at position is marked selected.
     */
    override fun onPageSelected(position: Int) {
        val count = childCount
        if (position >= count) {
            return
        }
        var i = 0
        while (i < count) {
            getChildAt(i).setSelected(i == position)
            i++
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}
    /**
     * Each dot is 7dp square with 2.5dp on each side, so a dot occupies 12dp of the centered row.
     */
    override fun onPageSizeChanged(position: Int, size: Int) {
        // The dots are rebuilt on every call, so the same count again gives the same dots.
        removeAllViews()
        maxIndicator = size
        var i = 0
        while (i < maxIndicator) {
            val view = View(context)
            view.setBackgroundResource(indicatorBackgroundResId)
            val iconParam = LayoutParams(
                dpToPx(7.0f), dpToPx(7.0f)
            )
            iconParam.leftMargin = dpToPx(2.5f)
            iconParam.rightMargin = dpToPx(2.5f)
            addView(view, iconParam)
            view.setSelected(i == position)
            i++
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        // With no dots the row stays GONE even when asked to be visible.
        if (maxIndicator <= 0) {
            visibility = GONE
            return
        }
        visibility = when (visible) {
            true -> VISIBLE
            false -> GONE
        }
    }
}
