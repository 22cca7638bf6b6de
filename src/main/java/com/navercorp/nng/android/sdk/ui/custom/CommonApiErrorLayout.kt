/*
 * A frame that inflates the shared API-error layout into itself at construction and lets callers
 * fill in the message and the retry action. Each constructor inflates the layout once, so setError
 * can find its views at any point afterwards.
 */
package com.navercorp.nng.android.sdk.ui.custom

import app.res.AppResources
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

class CommonApiErrorLayout : FrameLayout {

	constructor(context: Context) : super(context) {
		inflateLayout(context)
	}

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		inflateLayout(context)
	}

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int
	) : super(context, attrs, defStyleAttr) {
		inflateLayout(context)
	}

	private fun inflateLayout(context: Context) {
		// Passing this as the root attaches the inflated views as children of this frame.
		LayoutInflater.from(context).inflate(AppResources.LayoutRes.commonApiError, this)
	}

	/**
	 * Each lookup is skipped silently when the inflated layout lacks that id, so a layout without
	 * a retry button still shows the text.
	 */
	fun setError(errorText: String, onClickListener: OnClickListener) {
		findViewById<TextView>(AppResources.IdRes.errorText)?.let {
			it.text = errorText
		}
		findViewById<View>(AppResources.IdRes.retryButton)?.let {
			it.setOnClickListener(onClickListener)
		}
	}
}
