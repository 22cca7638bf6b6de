/*
 * Supplies a RecyclerView with SimpleFeed rows. Rows flagged isPrivateUserBlock get the header
 * layout and holder, and every other row gets the feed item layout and holder. onCreateViewHolder
 * and getItemViewType must agree on the -1 and 0 codes. Binding the last position also calls the
 * listener, so a caller can append to feeds when the list end is reached.
 */
package app.webview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.res.AppResources
import com.navercorp.nng.android.sdk.api.entity.community.SimpleFeed

class FeedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list read on every count, type and bind call; after replacing or changing it the
     * caller must notify the adapter, since nothing in this class does.
     */
    var feeds: ArrayList<SimpleFeed> = arrayListOf()
    var listener: OnLoadMoreListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedBaseViewHolder {
        return if (viewType == -1) {
            // The cast requires the root of the inflated layout to be a ViewGroup, otherwise a
            // ClassCastException is thrown here.
            val cell = LayoutInflater.from(parent.context).inflate(AppResources.LayoutRes.feed_header_item, null, false)
            FeedHeaderViewHolder(parent.context, cell as ViewGroup)
        } else {
            val cell = LayoutInflater.from(parent.context).inflate(AppResources.LayoutRes.feed_item, null, false)
            FeedItemViewHolder(parent.context, cell as ViewGroup)
        }
    }

    override fun getItemCount(): Int {
        return feeds.size
    }

    // -1 selects the header row, 0 a regular feed row
    override fun getItemViewType(position: Int): Int {
        // Indexes feeds directly, so the position must lie within the current list.
        val item = feeds[position]
        if (item.isPrivateUserBlock) {
            return -1
        }
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder this adapter creates is a FeedBaseViewHolder, so the cast holds.
        val baseHolder = holder as FeedBaseViewHolder
        // A position beyond the current list, which can happen if feeds shrank without a notify,
        // leaves the holder unbound.
        if (position < feeds.size) {
            // The second argument marks the final row, whose item holder hides its bottom divider.
            baseHolder.bind(feeds[position], position == feeds.size - 1)

            // Fires each time the last row is bound, including rebinding while scrolling, so the
            // listener can be called several times for the same list end.
            if (position == feeds.size - 1) {
                listener?.onLoadMore()
            }
        }
    }

    companion object

    interface OnLoadMoreListener {
        fun onLoadMore()
    }
}
