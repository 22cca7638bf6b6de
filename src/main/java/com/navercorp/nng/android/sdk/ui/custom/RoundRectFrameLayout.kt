/*
 * A frame that clips its children to a rounded rectangle inset by the padding. The corner radius
 * comes from an XML attribute at construction. Each child draw pass builds the clip path from the
 * current size, so resizing needs no extra call.
 */
package com.navercorp.nng.android.sdk.ui.custom

import app.res.AppResources
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

class RoundRectFrameLayout : FrameLayout {
    /**
     * Radius in pixels; stays 0, which gives square corners, when no attributes are supplied.
     */
    private var cornerRadius: Int = 0

    constructor(context: Context): super(context) {
        loadAttributes(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        loadAttributes(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle) {
        loadAttributes(context, attrs, defStyle)
    }

    private fun loadAttributes(context: Context, set: AttributeSet?, defStyle: Int) {
        if ( set != null ) {
            val value = context.obtainStyledAttributes(set, AppResources.Styleable.RoundRect, defStyle, 0)
            // 8 here is a pixel value, used when attributes exist but the radius attribute is
            // absent.
            cornerRadius = value.getDimensionPixelSize(AppResources.Styleable.CornerRadius, 8)
            value.recycle()
        }
    }

    @SuppressLint("DrawAllocation")
    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()
        val radius = cornerRadius.toFloat()

        val path = Path()
        path.addRoundRect(
            RectF (
                paddingLeft.toFloat(), paddingTop.toFloat(),
                (width - paddingRight).toFloat(), (height - paddingBottom).toFloat()),
            radius, radius, Path.Direction.CW)
        canvas.clipPath(path)

        super.dispatchDraw(canvas)
        // Restoring the saved state removes the clip so it does not affect drawing after the
        // children.
        canvas.restore()
    }

    fun setCutout(cutout: Boolean) {

    }
}
