/*
 * A progress bar that, from any of its three constructors, puts itself into indeterminate mode and
 * replaces the indeterminate drawable with the app's own.
 */
package com.navercorp.nng.android.sdk.api.util.progress

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import app.res.AppResources

class NNGProgressBar : ProgressBar {
  constructor(context: Context) : super(context) {
    setupIndeterminate(context)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    setupIndeterminate(context)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
    context, attrs, defStyle
  ) {
    setupIndeterminate(context)
  }

  /**
   * Loads the drawable from the given context's resources, not the view's own resources.
   */
  fun setupIndeterminate(context: Context) {
    setIndeterminate(true)
    setIndeterminateDrawable(
      context.resources.getDrawable(AppResources.drawable.progress_indeterminate)
    )
  }
}
