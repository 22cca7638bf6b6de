/*
 * A horizontal row that measures its visible children one after another and gives a weighted child
 * only the width the others leave free, rather than sharing space by weight. With right or end
 * gravity the children are visited from the last to the first. The last weighted child reached in
 * that order is the one resized. The row's width is the sum of the children's natural widths plus
 * padding; its height is the tallest child plus padding.
 */
package com.navercorp.nng.android.sdk.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

class PriorityLinearLayout : LinearLayout {
    /**
     * Copy of the gravity kept by setGravity; onMeasure reads only its RIGHT bits from it.
     */
    var mGravity: Int = 0

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Gravity.END includes the RIGHT bits, so it also selects the right-to-left pass.
        val rightGravity = mGravity and Gravity.RIGHT == Gravity.RIGHT

        val matchChildCount = childCount

        var maxHeight = 0
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        // Width available to children inside the padding, used only to limit the weighted child.
        val widthSize = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight

        var countTotalWidth = 0
        // Sum of the non-weighted children only; it decides how much room remains for the weighted
        // child.
        var unweightedTotalWidth = 0

        var weightedChild: View? = null
        var weightedChildNeededWidth = 0
        var weightedChildHeight = 0

        if (rightGravity) {
            var i = matchChildCount - 1
            while (i >= 0) {
                val child = getChildAt(i)
                if (child.visibility == VISIBLE) {

                    // Each child is first measured against the full parent specs, so a weighted
                    // child reports its natural width here.
                    measureChild(child, widthMeasureSpec, heightMeasureSpec)
                    val childMeasuredWidth = child.measuredWidth
                    val childMeasuredHeight = child.measuredHeight
                    maxHeight = Math.max(maxHeight, childMeasuredHeight)
                    val params = child.layoutParams as LayoutParams
                    val childWidth = childMeasuredWidth + (params.leftMargin + params.rightMargin)
                    countTotalWidth += childWidth
                    if (params.weight <= 0f) {
                        unweightedTotalWidth += childWidth
                    } else {
                        // Only one weighted child is tracked; a later one in visiting order
                        // replaces an earlier one, and earlier ones keep their natural size.
                        weightedChild = child
                        weightedChildNeededWidth = childWidth
                        weightedChildHeight = childMeasuredHeight
                    }
                }
                i--
            }

        } else {
            var i = 0
            while (i < matchChildCount) {
                val child = getChildAt(i)
                if (child.visibility == VISIBLE) {

                    measureChild(child, widthMeasureSpec, heightMeasureSpec)
                    val childMeasuredWidth = child.measuredWidth
                    val childMeasuredHeight = child.measuredHeight
                    maxHeight = Math.max(maxHeight, childMeasuredHeight)
                    val params = child.layoutParams as LayoutParams
                    val childWidth = childMeasuredWidth + (params.leftMargin + params.rightMargin)
                    countTotalWidth += childWidth
                    if (params.weight <= 0f) {
                        unweightedTotalWidth += childWidth
                    } else {
                        weightedChild = child
                        weightedChildNeededWidth = childWidth
                        weightedChildHeight = childMeasuredHeight
                    }
                }
                i++
            }

        }
        // The weighted child only gets the width left over by the other children, none when they
        // fill it, and its own width when the width is unspecified
        weightedChild?.measure(
            MeasureSpec.makeMeasureSpec(
                if (widthMode == MeasureSpec.UNSPECIFIED) weightedChildNeededWidth
                else Math.max(0, Math.min(widthSize - unweightedTotalWidth, weightedChildNeededWidth)),
                MeasureSpec.EXACTLY
            ),
            MeasureSpec.makeMeasureSpec(weightedChildHeight, MeasureSpec.EXACTLY)
        )


        // Add in our padding
        // Check against our minimum height
        maxHeight = Math.max(
            maxHeight + (paddingBottom + paddingTop),
            suggestedMinimumHeight
        )

        // The width is resolved from the natural total, including the weighted child's unclamped
        // width, not the width it was given above.
        setMeasuredDimension(
            View.resolveSizeAndState(
                countTotalWidth + paddingLeft + paddingRight,
                widthMeasureSpec,
                0
            ) or MeasureSpec.EXACTLY,
            View.resolveSizeAndState(
                maxHeight,
                heightMeasureSpec,
                MeasureSpec.EXACTLY
            )
        )

    }

    /**
     * Also records the gravity so the next measure pass picks its visiting direction from it.
     */
    override fun setGravity(gravity: Int) {
        super.setGravity(gravity)
        mGravity = gravity
    }
}
