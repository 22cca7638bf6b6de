/*
 * Shows a tappable list of text items in a dialog and reports which one was tapped. populateItems
 * wires the dismiss controls, the optional description and the item rows from a list of DialogItem
 * entries; each row's click goes first to the caller's listener and then dismisses the dialog. The
 * content view holding the referenced ids must exist before populateItems is called. onCreate logs
 * the screen and swaps in a list-specific window animation.
 */
package app.dialog

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.logging.AnalyticsEvent
import app.logging.AnalyticsScreen
import app.logging.EventLogger
import app.res.AppResources

class ListDialog(context: Context) : BaseDialog(context) {

    /**
     * Assigned only in populateItems; reading it before that call throws because it is lateinit.
     */
    lateinit var listItems: LinearLayout

    private fun clickAndDismiss(clickListener: View.OnClickListener, view: View) {
        clickListener.onClick(view)
        dismiss()
    }

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    /**
     * The close-button path; unlike a background tap, it also logs an analytics event.
     */
    private fun closeBoardList(view: View) {
        dismiss()
        EventLogger.instance.logEvent(AnalyticsEvent.BOARD_LIST_CLOSE)
    }

    fun createDivider(): View =
        LayoutInflater.from(context)
            .inflate(AppResources.LayoutRes.dividerLayout, null, false)

    /**
     * visible controls only the separator above the header text; populateItems passes false for
     * the first item so the list never starts with a separator.
     */
    fun createHeader(visible: Boolean, text: String): View {
        return LayoutInflater.from(context)
            .inflate(AppResources.LayoutRes.headerLayout, null, false)
            .apply {

                findViewById<View>(AppResources.IdRes.headerSeparator).visibility =
                    if (!visible) View.GONE else View.VISIBLE

                findViewById<TextView>(AppResources.IdRes.headerText).text = text
            }
    }

    fun populateItems(
        items: List<DialogItems.DialogItem>, description: String?, selectedText: String?,
        clickListener: View.OnClickListener
    ) {

        findViewById<FrameLayout>(AppResources.IdRes.backgroundFrame).setOnClickListener { dismissOnClick(it) }
        findViewById<View>(AppResources.IdRes.closeButton).setOnClickListener { closeBoardList(it) }

        val descriptionView = findViewById<TextView>(AppResources.IdRes.descriptionText)
        descriptionView.text = description
        descriptionView.visibility =
            if (description.isNullOrEmpty()) View.GONE else View.VISIBLE


        val onClickListener = View.OnClickListener { view -> clickAndDismiss(clickListener, view) }

        listItems = findViewById<View>(AppResources.IdRes.itemList) as LinearLayout

        // Rows are appended without clearing the layout, so a second call adds the rows again.
        // Example: [Header "A", Normal "x", Header "", Normal "y"] with selectedText "y" gives
        // header A without a separator, plain x, a divider, then bold, selected y. An empty header
        // at index 0 adds nothing.
        listItems.let {
            items.forEachIndexed { index: Int, item: DialogItems.DialogItem ->
                when (item.style) {
                    DialogItems.DialogItem.DialogItemStyle.Header -> {
                        item.text.let { text ->
                            if (!text.isNullOrEmpty()) {
                                listItems.addView(createHeader(index != 0, text))
                            } else if(index != 0) {
                                listItems.addView(createDivider())
                            }
                        }
                    }
                    DialogItems.DialogItem.DialogItemStyle.Normal, DialogItems.DialogItem.DialogItemStyle.Checkmark -> {
                        createItemView().apply {
                            text = item.text
                            setOnClickListener(onClickListener)
                            // Selection is matched by text, so every item whose text equals
                            // selectedText is marked and shown bold.
                            isSelected = item.text == selectedText
                            typeface =
                                if (!isSelected) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
                        }.let { listItems.addView(it) }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    fun createItemView(): TextView {
        return LayoutInflater.from(context)
            .inflate(AppResources.LayoutRes.itemLayout, null, false) as TextView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventLogger.instance.logScreen(AnalyticsScreen.BOARD_LIST)

        var windowAttributes: WindowManager.LayoutParams? = null
        window?.let { windowAttributes = it.attributes }

        // This runs inside the first show() call, after BaseDialog.show() has set its own
        // animation, so the list animation replaces that one for the first showing.
        windowAttributes?.let { attrs ->
            attrs.windowAnimations = AppResources.DialogConfig.listWindowAnimation
        }

        window?.attributes = windowAttributes
    }
}
