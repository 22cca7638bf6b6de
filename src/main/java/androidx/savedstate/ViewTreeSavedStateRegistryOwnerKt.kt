/*
 * Exposes the view tree's SavedStateRegistryOwner lookup as a View extension, returning null when
 * none is set.
 */
package androidx.savedstate

import android.view.View

fun View.findViewTreeSavedStateRegistryOwner(): SavedStateRegistryOwner? =
  ViewTreeSavedStateRegistryOwner.get(this)
