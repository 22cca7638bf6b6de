/*
 * Turns a BannerResponse into a flat list of (group, item) pages whenever bannerResponse is set,
 * and binds each page by its position in that list. Setting bannerResponse is the only way the
 * pages change, and every set rebuilds the whole list. Each page's tap reports both its group and
 * its item, so the listener can branch on the group type.
 */
package app.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.resources.R
import com.navercorp.nng.android.sdk.api.entity.banner.BannerGroup
import com.navercorp.nng.android.sdk.api.entity.banner.BannerItem
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse

/**
 * The banner pages of BannerViewPager: one page per banner item, group by group, each showing its
 * image and title; a tap goes to clickListener.
 */
class BannerAdapter(private val layoutType: LayoutType) : RecyclerView.Adapter<BannerAdapter.PageHolder>() {

    /** The layout a page is drawn with. */
    enum class LayoutType(val layoutRes: Int) {
        PAGE(R.layout.banner_page)
    }

    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.banner_image)
        val title: TextView = view.findViewById(R.id.banner_title)
    }

    private var pages = listOf<Pair<BannerGroup, BannerItem>>()

    var clickListener: ((BannerGroup, BannerItem) -> Unit)? = null

    var bannerResponse: BannerResponse? = null
        set(value) {
            field = value
            // Groups A (items a1, a2) and B (item b1) give the pages [(A,a1), (A,a2), (B,b1)], so
            // getItemCount is 3. A null response or null bannerGroups gives no pages.
            pages = value?.bannerGroups?.flatMap { group -> group.bannerItems.map { group to it } } ?: listOf()
            // The new list can differ anywhere, so every page is redrawn.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(LayoutInflater.from(parent.context).inflate(layoutType.layoutRes, parent, false))

    override fun getItemCount(): Int = pages.size

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val (group, item) = pages[position]
        holder.title.text = item.title
        // Fade-in is always on. ImageLoader tags the view with the URL, so a recycled page ignores
        // an image that arrives late for its previous URL.
        ImageLoader.load(holder.itemView.context, item.imageUrl, holder.image, true)
        // The listener is read at tap time, so one assigned after binding still applies, and while
        // it is null a tap does nothing.
        holder.itemView.setOnClickListener { clickListener?.invoke(group, item) }
    }
}
