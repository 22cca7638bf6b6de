/*
 * A header that slides up out of view as a RecyclerView scrolls down and slides back as it scrolls
 * up. Callers attach onScrollListener to the list; the listener moves the header by each scroll
 * delta and keeps the offset between fully shown and fully hidden.
 */
package com.navercorp.nng.android.sdk.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.min

class QuickHeaderView : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
    val onScrollListener: RecyclerView.OnScrollListener = object :
        RecyclerView.OnScrollListener() {
        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int
        ) {
            super.onScrolled(recyclerView, dx, dy)
            // Keeps the offset within [-height, 0]. Example: height 100 at -30, dy 50 gives -80;
            // another 50 stops at -100; dy -40 then gives -60.
            translationY = min(0f, max((translationY - dy), (-height).toFloat()))
        }
    }
}
