/*
 * Answers display questions for a context: dp-to-pixel conversion, system bar heights read from
 * platform dimension resources, and both the app-area and full physical screen sizes. Both size
 * queries fall back to 480x800 or 800x480, by orientation, when the display query throws or
 * reports a width under 100. The companion's instance is never assigned here; KeyboardDetector
 * throws unless a caller has set it first.
 */
package app.nng.util

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager

class ScreenUtility(private val context: Context){
    //---------------------------------------------------------------
    // Operation
    //---------------------------------------------------------------
    /**
     * Dp 값을 pixel 값으로 변환한다.
     * @param dp Dp값
     * @return 변환된 pixel값
     */
    fun dpToPx(dp: Float): Int {
        val metrics = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
        // Scales by the current display density. For example, 16dp at density 2.0 gives 32 pixels
        // after rounding.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics))
    }

    fun getStatusBarHeight(): Int {
        var result = 0
        // A missing resource yields id 0, which leaves the height at 0.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    fun getNavigationBarHeight(): Int {
        var result = 0
        val resourceId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * getSize leaves out system decorations such as the navigation bar, so it can be smaller than
     * getRealScreenSize.
     */
    fun getScreenSize():Point {

        var screenSize: Point? = null
        try {
            screenSize = Point()
            val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            display.getSize(screenSize)
        } catch (e: Exception) {

            screenSize = null
        }

        // Fallback example: a landscape device whose query threw reports 800x480.
        if (screenSize == null || screenSize.x < 100) {
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                screenSize = Point(800, 480)
            } else {
                screenSize = Point(480, 800)
            }
        }
        return screenSize
    }
    /**
     * Returns the full physical display including system bars. KeyboardDetector measures the
     * keyboard gap against its height.
     */
    fun getRealScreenSize():Point {

        var realScreenSize: Point? = null
        try {
            realScreenSize = Point()
            val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            display.getRealSize(realScreenSize)
        } catch (e: Exception) {

            realScreenSize = null
        }

        if (realScreenSize == null || realScreenSize.x < 100) {
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                realScreenSize = Point(800, 480)
            } else {
                realScreenSize = Point(480, 800)
            }
        }
        return realScreenSize
    }

    companion object {
        //---------------------------------------------------------------
        // Static members
        //---------------------------------------------------------------
        /**
         * 인스턴스
         */
        var instance: ScreenUtility? = null
    } // end of companion object
}
