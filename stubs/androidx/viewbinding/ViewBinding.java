// Stand-in for androidx.viewbinding (the view-binding runtime, not served by the registries):
// only the members the generated bindings in app.ui.binding call.
package androidx.viewbinding;

import android.view.View;

/** A class that holds the views of one layout, rooted at {@link #getRoot()}. */
public interface ViewBinding {
    View getRoot();
}
