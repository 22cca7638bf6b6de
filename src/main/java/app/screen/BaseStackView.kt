/*
 * Gives a FrameLayout base to a screen on the stack: it builds its content when attached and
 * releases references when detached. On attach it restores saved state, calls createView, wires a
 * keyboard listener to an optional anchor view and runs any deferred activation. On detach it
 * calls onStackHidden and onDetach and clears parentView and arguments. Its own attached flag
 * replaces isAttachedToWindow and also gates measuring and activateOrDefer. Saved state wraps the
 * superclass state in a Bundle under bundleKey.
 */
package app.screen

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import logging.TaggedLogger
import app.nng.util.KeyboardDetector
import java.lang.ref.WeakReference

abstract class BaseStackView : FrameLayout {
  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  val logger = TaggedLogger.factory.create("BaseStackView")

  /**
   * The default tag derives from hashCode, so it names this instance rather than the kind of
   * screen.
   */
  open fun getTagName(): String = "Stack_" + hashCode().toString()

  abstract fun createView(inflater: LayoutInflater): View?
  open fun onStackCreated() {
  }

  open fun onStackHidden() {
  }

  val bundleKey = "bundle_super"
  var savedInstanceState: Bundle? = null
  var keyboardDetector: KeyboardDetector? = null
  abstract fun restoreState(bundle: Bundle?)

  override fun dispatchWindowFocusChanged(hasFocus: Boolean) {
    super.dispatchWindowFocusChanged(hasFocus)
  }

  override fun onSaveInstanceState(): Parcelable? {
    // The bundle is also kept in savedInstanceState, and the next attach passes it to
    // restoreState.
    savedInstanceState = Bundle()
    savedInstanceState!!.putParcelable(bundleKey, super.onSaveInstanceState())
    return savedInstanceState!!
  }

  var arguments: Bundle? = null

  override fun onRestoreInstanceState(state: Parcelable?) {
    // Any state that is not a Bundle goes straight to the superclass.
    if (state !is Bundle) {
      super.onRestoreInstanceState(state)
      return
    }
    savedInstanceState = state

    // When the key is missing, the whole bundle is handed to the superclass.
    val superState = state.getParcelable<Parcelable?>(bundleKey)
    if (superState != null)
      super.onRestoreInstanceState(superState)
    else
      super.onRestoreInstanceState(state)
  }

  open fun onDetach() {
  }

  open fun onAttach() {
  }

  open fun onShow() {
  }

  /**
   * Set at the start of onAttachedToWindow and cleared at the start of onDetachedFromWindow, so
   * calls made during attachment already count as attached.
   */
  private var attached = false
  /**
   * Reports the flag this class keeps instead of the platform state; onMeasure and activateOrDefer
   * rely on it.
   */
  override fun isAttachedToWindow(): Boolean {
    return attached
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    attached = true
    // Receives null on a first attach that had no saved or restored state.
    restoreState(savedInstanceState)
    val inflater = LayoutInflater.from(context)
    val view = createView(inflater)
    // When createView returns null, neither the keyboard listener nor onStackCreated runs.
    if (view != null) {
      registerKeyboardListener(view, savedInstanceState)
      onStackCreated()
    }
    // Runs a call deferred by activateOrDefer while detached; only the most recent deferred object
    // is kept.
    if (pendingObject != null) {
      activate(pendingObject)
      pendingObject = null
    }
  }

  open fun getAnchorViewUsingByKeyboardDetector(): View? {
    return null
  }

  private var keyboardListener: KeyboardDetector.KeyboardVisibilityListener? = null

  open fun registerKeyboardListener(rootView: View?, state: Bundle?) {
    // The base anchor is null, so nothing registers unless a subclass supplies an anchor and a
    // detector is set.
    val anchorView = this.getAnchorViewUsingByKeyboardDetector() ?: return
    val detector = keyboardDetector ?: return
    // Resizes the anchor view to the space left above the keyboard
    val listener: KeyboardDetector.KeyboardVisibilityListener = object : KeyboardDetector.KeyboardVisibilityListener {
      override fun onKeyboardVisibilityChanged(
          isOpen: Boolean,
          wVisibleHeight: Int,
          sHeight: Int,
          diffH: Int,
          alignTop: Int) {
        val loc = IntArray(2)
        anchorView.getLocationInWindow(loc)
        logger.logDebug("KeyboardDetector isOpen=$isOpen wHeight=$wVisibleHeight sHieght=$sHeight nHeight=$diffH aTop=$alignTop")
        // With a visible window height of 1200 and the anchor's top at y=300, the anchor becomes
        // 900 tall; when the keyboard closes it returns to MATCH_PARENT.
        anchorView.layoutParams.height = if (isOpen) (wVisibleHeight - loc[1]) else ViewGroup.LayoutParams.MATCH_PARENT
        anchorView.requestLayout()
      }
    }
    // The detector holds the listener weakly; this view holds it for as long as it lives.
    keyboardListener = listener
    detector.listeners.add(WeakReference(listener))
  }

  override fun onDetachedFromWindow() {
    attached = false
    // Hooks run before the references are cleared and before the superclass detaches.
    onStackHidden()
    onDetach()
    parentView = null
    arguments = null
    super.onDetachedFromWindow()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // Measuring happens only while the flag says the view is attached.
    if (isAttachedToWindow) super.onMeasure(widthMeasureSpec, heightMeasureSpec)
  }

  var viewPagerCallback: PagerCallback? = null

  interface PagerCallback {
    fun onVisibilityChanged(isVisible: Boolean)
    fun onPageSelected(position: Int)
    fun onPageScrollStateChanged(state: Int)
    fun onPageSizeChanged(w: Int, h: Int)
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
  }

  open fun canGoBack(): Boolean {
    return false
  }

  /**
   * Note: if it is not attached at the time of registration, method call will be deferred
   * until it is attached
   */
  private var pendingObject: Any? = null

  /**
   * While detached, the object is stored and replaces any earlier one; onAttachedToWindow later
   * activates it.
   */
  fun activateOrDefer(o: Any?) {
    if (attached) {
      activate(o)
    } else {
      pendingObject = o
    }
  }

  open fun activate(o: Any?) {
    // By default only Activatable objects do anything; subclasses can handle other types.
    if (o is Activatable) o.activate()
  }

  interface Activatable {
    fun activate()
  }

  val deepestFocusedChild: View?
    get()  {
      // Follows the focusedChild chain down from this view and returns the first view that holds
      // focus itself, or null. For example, this view, then a container, then a focused EditText
      // returns the EditText.
      var v: View? = this
      while (v != null) {
        if (v.isFocused) return v
        v = if (v is ViewGroup) v.focusedChild
        else null
      }
      return null
    }

  fun bindViewPagerCallback(viewPagerCallback: PagerCallback) {
    this.viewPagerCallback = viewPagerCallback
  }

  var parentView: ViewGroup? = null

  fun onStackShown() {
    // Makes the view visible, then runs the onShow hook, then reports visibility to any bound
    // pager callback.
    visibility = VISIBLE
    onShow()
    viewPagerCallback?.onVisibilityChanged(true)
  }

  fun createFullSizeParams(): LayoutParams {
    return LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
  }
}
