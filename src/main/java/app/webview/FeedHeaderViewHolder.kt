/*
 * Header row holder that inherits the empty bind, so nothing is filled in.
 */
package app.webview

import android.content.Context
import android.view.ViewGroup

class FeedHeaderViewHolder(context: Context, itemView: ViewGroup) : FeedBaseViewHolder(itemView)
