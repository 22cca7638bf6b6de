/*
 * Sizes this frame to a fixed width-to-height ratio during measurement, limited by the device
 * screen size, by optional pixel caps and by its own margins. The ratio, the sizing mode, the caps
 * and an off switch come from fields that XML attributes can fill in at construction. Every pass
 * of onMeasure picks either the width or the height as the driving side and derives the other from
 * the ratio. It then shrinks both sides if the result would pass the screen bound, and hands exact
 * specs to FrameLayout.
 */
package com.navercorp.nng.android.sdk.ui.custom

import app.res.AppResources
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.nng.util.ScreenUtility
import kotlin.math.min

class AspectRatioFrameLayout: FrameLayout {
    /**
     * Width part of the ratio; with verticalRatio 9 a value of 16 gives a 16:9 frame.
     */
    var horizontalRatio: Int = 1
    var verticalRatio: Int = 1
    /**
     * One of the TYPE_ constants; it picks which side drives the size and whether a MAX_ cap
     * applies.
     */
    var aspectType: Int = TYPE_WIDTH
    /**
     * Upper bound in pixels. The bound actually used is the smaller of this and the screen size,
     * less margins.
     */
    var maxWidth = Int.MAX_VALUE
    var maxHeight = Int.MAX_VALUE
    /**
     * When true, onMeasure passes the parent's specs through unchanged.
     */
    var disableAspectRatio: Boolean = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        loadAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        loadAttributes(attrs)
    }

    @SuppressLint("CustomViewStyleable")
    private fun loadAttributes(set: AttributeSet?) {
        if ( set != null ) {
            val defaultStyle = 0
            val value = context.obtainStyledAttributes(set, AppResources.Styleable.AspectRatio, defaultStyle, defaultStyle)
            horizontalRatio = value.getInteger(AppResources.Styleable.Horizontal, 1)
            verticalRatio = value.getInteger(AppResources.Styleable.Vertical, 1)
            aspectType = value.getInteger(AppResources.Styleable.Type, TYPE_WIDTH)
            maxWidth = value.getDimensionPixelSize(AppResources.Styleable.MaxWidth, Int.MAX_VALUE)
            maxHeight = value.getDimensionPixelSize(AppResources.Styleable.MaxHeight, Int.MAX_VALUE)
            disableAspectRatio = value.getBoolean(AppResources.Styleable.Disable, false)

            value.recycle()

        }
    }

    companion object {
        val TYPE_WIDTH = 0
        val TYPE_HEIGHT = 1
        val TYPE_MAX_WIDTH = 3
        val TYPE_MAX_HEIGHT = 4
        /**
         * Constants are compared against the integer read from XML, so their values must stay in
         * step with the attribute's declared values.
         */
        val TYPE_AUTO = 2                   // 가용 크기에 맞춰 width/height 기준을 자동 선택
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec
        if (disableAspectRatio) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        //Android Device 기본 사이즈 (pixcel)
        val screen = ScreenUtility.instance
        // Needs the screen helper to be set up before the first layout pass; a null instance or
        // size throws IllegalStateException.
        val beforeSizeWidth: Int = screen?.getScreenSize()?.x ?:throw IllegalStateException("Not Initialized. Call CurrentScreen.initInstance() first")
        val beforeSizeHeight: Int = ScreenUtility.instance?.getScreenSize()?.y?: throw IllegalStateException("Not Initialized. Call CurrentScreen.initInstance() first")

        var topMargin = 0
        var bottomMargin = 0
        var leftMargin = 0
        var rightMargin = 0
        val layoutParam = layoutParams
        // Margins count only when the parent gives margin layout params; they reduce the screen
        // bound so the frame plus margins fit on screen.
        if (layoutParam is MarginLayoutParams) {
            topMargin = layoutParam.topMargin
            bottomMargin = layoutParam.bottomMargin
            leftMargin = layoutParam.leftMargin
            rightMargin = layoutParam.rightMargin
        }
        var widthSize = MeasureSpec.getSize(widthMeasureSpec) //부모의 settting width
        var heightSize = MeasureSpec.getSize(heightMeasureSpec) //부모의 settting height
        var resizeType = aspectType
        // AUTO asks what height the given width would need and what width the given height would
        // allow. Example, 16:9 in 1000x500: the width would need 562, which is at least 500, and
        // the height allows 888, which is under 1000, so the height drives the size and the result
        // is 888x500.
        if (resizeType == TYPE_AUTO) {

            val prevHeight = (widthSize.toFloat() * verticalRatio.toFloat() / horizontalRatio.toFloat()).toInt()
            val prevWidth = (heightSize.toFloat() * horizontalRatio.toFloat() / verticalRatio.toFloat()).toInt()

            if (prevHeight >= heightSize && (prevWidth < widthSize || horizontalRatio <= verticalRatio)) {
                resizeType = TYPE_HEIGHT
            } else {
                resizeType = TYPE_WIDTH
            }

        } else if (resizeType == TYPE_MAX_WIDTH) {
            resizeType = TYPE_WIDTH
        } else if (resizeType == TYPE_MAX_HEIGHT) {
            resizeType = TYPE_HEIGHT
        }
        if (resizeType == TYPE_WIDTH) {
            // Example on a 1080x1920 screen with no margins: a 1:2 ratio at width 1080 needs 2160
            // height. That passes 1920, so the width becomes 1920*1/2=960 and the height 1920.
            val newDeviceWidth = min(maxWidth, beforeSizeWidth) - leftMargin - rightMargin
            val newDeviceHeight = min(maxHeight, beforeSizeHeight) - topMargin - bottomMargin
            if (widthSize > newDeviceWidth) {
                widthSize = newDeviceWidth
            }
            var newHeight = (widthSize.toFloat() * verticalRatio.toFloat() / horizontalRatio.toFloat()).toInt()
            // For MAX_WIDTH the height is capped at the width, and in that case the screen-height
            // check below is skipped.
            if (aspectType == TYPE_MAX_WIDTH && newHeight > widthSize) {
                newHeight = widthSize
            } else if (newHeight > newDeviceHeight) {
                widthSize = (newDeviceHeight.toFloat() * horizontalRatio.toFloat() / verticalRatio.toFloat()).toInt()
                newHeight = newDeviceHeight
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY)
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY)
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY)
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY)
        } else if (resizeType == TYPE_HEIGHT) {
            val newDeviceWidth = min(maxWidth, beforeSizeWidth) - leftMargin - rightMargin
            val newDeviceHeight = min(maxHeight, beforeSizeHeight) - topMargin - bottomMargin
            var newWidth: Int
            if (heightSize > newDeviceHeight) {
                heightSize = newDeviceHeight
            }
            // For MAX_HEIGHT the width is capped at the height. The screen-width check below still
            // runs after that cap and sets the height back from the ratio when it fires.
            newWidth = (heightSize.toFloat() * horizontalRatio.toFloat() / verticalRatio.toFloat()).toInt()
            if (aspectType == TYPE_MAX_HEIGHT && newWidth > heightSize) {
                newWidth = heightSize
            }
            if (newWidth > newDeviceWidth) {
                heightSize = (newDeviceWidth.toFloat() * verticalRatio.toFloat() / horizontalRatio.toFloat()).toInt()
                newWidth = newDeviceWidth
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY)
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY)
        }

        // Children are measured against the exact ratio size. When disabled, or with an unknown
        // type, the parent's specs are used as given.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
