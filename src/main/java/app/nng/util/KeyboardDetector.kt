/*
 * Detects the soft keyboard on each global layout by comparing the real screen height with the
 * bottom of the visible display frame. A gap above 300 pixels counts as open and is saved per
 * orientation in KeyboardSettings, which later supplies the keyboard height. When no height has
 * been saved, half the screen size is used instead. On a change of visibility it notifies the
 * required listener and then each weak listener still referenced. ScreenUtility.instance and
 * contentView must both be set before a layout pass arrives.
 */
package app.nng.util

import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import java.lang.ref.WeakReference
import logging.TaggedLogger
import settings.KeyboardSettings

class KeyboardDetector : PopupWindow() {
    private var keyboardVisible = false
    /**
     * Must be assigned before a layout pass changes visibility, or the lateinit access throws.
     */
    lateinit var onKeyBoardVisibilityChangeListener: KeyboardVisibilityListener

    /**
     * The caller must add this to a ViewTreeObserver; this class never registers it.
     */
    val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { onGlobalLayout(this) }

    private val logger = TaggedLogger.factory.create("KeyboardDetector")

    var lastScreenSize: Point?=null


    /**
     * Held weakly so listeners are not kept alive. Cleared entries are skipped during dispatch but
     * stay in the list.
     */
    var listeners = mutableListOf<WeakReference<KeyboardVisibilityListener>>()

    private var layoutChangeCount = 0


    interface KeyboardVisibilityListener {
        fun onKeyboardVisibilityChanged(visible: Boolean,
                                        keyboardBottom: Int,
                                        statusBarHeight:Int,
                                        navigationBarHeight:Int,
                                        flags: Int)
    }

    /**
     * Portrait uses half the longer side and landscape half the shorter. A 1080x2340 screen gives
     * 1170 in portrait and 540 in landscape. Before any layout pass has filled lastScreenSize, a
     * fixed 640 or 480 is returned.
     */
    fun getEstimatedKeyboardHeight(): Int {
        lastScreenSize?.let {
            val estimatedKeyboardHeight = if(this.isLandscape())
                    (if(it.x >= it.y) it.y else it.x)/2
                else
                    (if(it.x <= it.y) it.y else it.x)/2

            return estimatedKeyboardHeight
        }

        return if(isLandscape()) 480 else 640
    }


    fun isLandscape() : Boolean {
        return this.contentView.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    fun getKeyboardHeight() : Int {


        return if(this.isLandscape()) {
            // A stored value of 0 or less means no height has been measured for this orientation,
            // so the estimate is used.
            with(KeyboardSettings()) { load(landscapeHeightKey, 0) }.let {
                if (it <= 0) getEstimatedKeyboardHeight() else it
            }
        } else {
            with(KeyboardSettings()) { load(portraitHeightKey, 0) }.let {
                if (it <= 0) getEstimatedKeyboardHeight() else it
            }
        }
    }



    private fun onGlobalLayout(window: KeyboardDetector){
        layoutChangeCount++

        val screenUtil = ScreenUtility.instance
                ?: throw IllegalStateException("Not Initialized. Call CurrentScreen.initInstance() first")
        lastScreenSize = screenUtil.getRealScreenSize()

        val rect = Rect()



        this.contentView.getWindowVisibleDisplayFrame(rect)
        // Example: a real height of 2340 with a frame bottom of 1500 gives 840, which is above 300
        // and read as an open keyboard.
        val heightDiff = lastScreenSize!!.y - rect.bottom



        var  isShow = false
        if (heightDiff > 300) { // If the height differences larger than this, I assumed keyboard is opened

            if (this.isLandscape())
                with(KeyboardSettings()) { save(landscapeHeightKey, heightDiff) }
            else
                with(KeyboardSettings()) { save(portraitHeightKey, heightDiff) }

            isShow =true

        }

        logger.logDebug("KeyBoardDetector KeyboardHeight=%s,landscape=%s, open=%s", getKeyboardHeight(), isLandscape(), isShow)

        // Listeners fire only when visibility flips, not on every layout pass while the keyboard
        // stays open.
        if( this.keyboardVisible != isShow ){

            this.keyboardVisible = isShow
            val screenUtil = ScreenUtility.instance
                    ?: throw IllegalStateException("Not Initialized. Call CurrentScreen.initInstance() first")


            // keyboardBottom is the real screen height minus the saved or estimated height for the
            // current orientation, for example 2340 - 840 = 1500.
            onKeyBoardVisibilityChangeListener.onKeyboardVisibilityChanged(isShow,
                    screenUtil.getRealScreenSize().y - getKeyboardHeight(),
                    screenUtil.getStatusBarHeight(),
                    screenUtil.getNavigationBarHeight(), 0)


            for(weak in listeners) {
                val listener = weak.get()?:continue
                listener.onKeyboardVisibilityChanged(isShow,
                        screenUtil.getRealScreenSize().y - getKeyboardHeight(),
                        screenUtil.getStatusBarHeight(),
                        screenUtil.getNavigationBarHeight(), 0)
            }

        }
        this.keyboardVisible = isShow

    }

}
