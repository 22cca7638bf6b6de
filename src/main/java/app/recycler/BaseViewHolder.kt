/*
 * Generic RecyclerView holder whose subclasses fill the row from a VM model.
 */
package app.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<VM>(itemView: View): RecyclerView.ViewHolder(itemView) {
    abstract fun bind(vm: VM)
}
