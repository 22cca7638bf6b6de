/*
 * Dialog content factory that builds a new FeedListFragment for the activity on each call.
 */
package app.community.flow

import android.app.Activity
import android.app.Dialog
import app.banner.FeedListFragment

class ViewPopupFactory(private val activity: Activity) : (Dialog) -> FeedListFragment {

    override fun invoke(dialog: Dialog): FeedListFragment {
        return FeedListFragment(activity)
    }
}
