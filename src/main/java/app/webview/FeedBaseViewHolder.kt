/*
 * Common holder type the feed adapter creates; its bind does nothing unless a subclass overrides
 * it.
 */
package app.webview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.nng.android.sdk.api.entity.community.SimpleFeed

open class FeedBaseViewHolder(itemView: ViewGroup) : RecyclerView.ViewHolder(itemView) {

    open fun bind(info: SimpleFeed?, last: Boolean) {

    }

}
