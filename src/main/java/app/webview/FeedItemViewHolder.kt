/*
 * Shows one feed entry as a list row. bind fills in the title, nickname, counts, a relative
 * creation time and the thumbnail marks from a SimpleFeed, and a click opens that feed. bind
 * stores the feed id in the root view's tag, which the click listener reads back, so a row must be
 * bound with a feed before it is clicked. On click, a board authority fetch is built around an
 * OpenWebCallAction and invoked, then an analytics event with the lounge and feed ids is logged.
 * Views are looked up once in init and reused on every rebind.
 */
package app.webview

import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.community.flow.AppState
import app.community.flow.FetchBoardAuthorityAction
import app.community.flow.OpenWebCallAction
import app.config.ConfigHolder
import app.config.ServiceType
import app.image.ImageLoader
import app.logging.AnalyticsEvent
import app.logging.EventLogger
import app.nng.NngCommunityApi
import app.res.AppResources
import com.navercorp.nng.android.sdk.api.entity.community.RepresentContentType
import com.navercorp.nng.android.sdk.api.entity.community.SimpleFeed
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref

class FeedItemViewHolder(context: Context, itemView: ViewGroup) : FeedBaseViewHolder(itemView) {

    /**
     * Reads the feed id that bind stored in the tag; the cast throws if the row was never bound
     * with a feed, since the tag is then null.
     */
    private val onItemClick = View.OnClickListener { v ->
        val feedId = v.tag as Long
        // The open flow only runs when an activity is current, but the analytics event below is
        // logged either way.
        AppState.currentActivity?.let {
            AppState.currentActivity = it
            // Both actions share one API instance held in a Ref wrapper.
            val api = Ref.ObjectRef<NngCommunityApi>().apply { element = NngCommunityApi() }
            val action = OpenWebCallAction(api, it, feedId, false)
            FetchBoardAuthorityAction(api, feedId, it, action).invoke()
        }


        // Event parameters are the NNG service's lounge id and the clicked feed id.
        val params = HashMap<String, Any>()
        params["lounge_id"] = ConfigHolder.serviceConfig.forType(ServiceType.NNG).loungeId
        params["feed_id"] = feedId

        EventLogger.instance.logEvent(AnalyticsEvent.ARTICLE_LIST_DETAIL, params)
    }

    lateinit var context: Context
    lateinit var rootView: ViewGroup
    lateinit var title: TextView
    lateinit var nick: TextView
    lateinit var createdAt: TextView
    lateinit var buffCount: TextView
    lateinit var commentCount: TextView
    lateinit var thumbImage: ImageView
    lateinit var thumbOutline: View
    lateinit var attachCount: TextView
    lateinit var attachVideo: View
    lateinit var bottomLine: View

    init {
        this.context = context
        rootView = itemView
        title = itemView.findViewById(AppResources.IdRes.nng_title_text)
        nick = itemView.findViewById(AppResources.IdRes.nng_nick_name)
        createdAt = itemView.findViewById(AppResources.IdRes.nng_create_at)
        buffCount = itemView.findViewById(AppResources.IdRes.nng_buff_count)
        commentCount = itemView.findViewById(AppResources.IdRes.nng_comment_count)
        thumbImage = itemView.findViewById(AppResources.IdRes.nng_image_thumb)
        thumbOutline = itemView.findViewById(AppResources.IdRes.nng_thumb_outline)
        attachCount = itemView.findViewById(AppResources.IdRes.nng_attach_count)
        attachVideo = itemView.findViewById(AppResources.IdRes.nng_attach_video)
        bottomLine = itemView.findViewById(AppResources.IdRes.nng_item_line_bottom)

        // One listener instance serves the row for its whole life; the feed it opens is whichever
        // id bind last put in the tag.
        rootView.setOnClickListener(onItemClick)
    }


    override fun bind(info: SimpleFeed?, last: Boolean) {
        // A null feed leaves every view as the previous bind left it.
        if (info != null) {
            val feed = info.feed
            // Html.fromHtml renders markup and entities in the nickname rather than showing them
            // raw.
            nick.text = Html.fromHtml(info.user?.nickname)
            buffCount.text = feed?.buff.toString()
            commentCount.text = feed?.commentCount.toString()

            // Only the final row hides its divider.
            bottomLine.visibility = if (last) View.GONE else View.VISIBLE

            feed?.let {
                // Stored as a Long so that the click listener's cast to Long matches.
                rootView.tag = it.feedId.toLong()
                title.text = Html.fromHtml(it.title)

                val date =
                    it.createdDate?.let {
                        // A date in another form leaves the date text empty.
                        try {
                            // Parses a 14-digit year, month, day, hour, minute and second string
                            // in the default time zone; a null date skips parsing entirely.
                            SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                                .parse(it)
                        } catch (e: ParseException) {
                            null
                        }
                    }
                // Collects the label, which stays empty when the date is missing or could not be
                // parsed.
                val builder = StringBuffer()

                // relative time since creation: seconds, minutes, hours, then a date
                try {

                    date?.let {
                        val current = Calendar.getInstance()

                        // Whole seconds since creation; this is negative when the creation time
                        // lies ahead of the device clock.
                        val elapsedSeconds = (current.timeInMillis - it.time) / 1000

                        // Branch order matters: 61 to 3600 seconds gives minutes (150 s gives 2 by
                        // integer division), 0 to 60 gives the just-now label, and what remains up
                        // to 86400 gives whole hours (7300 s gives 2).
                        if (elapsedSeconds in 61..3600) {
                            val min = elapsedSeconds / 60
                            builder.append("$min").append("분 전")
                        } else if (elapsedSeconds in 0..60) {
                            builder.append("방금")
                        } else if (elapsedSeconds in 0..86400) {
                            val hour = elapsedSeconds / 3600
                            builder.append("$hour").append("시간 전")
                        } else if (elapsedSeconds < 0 || elapsedSeconds > 86400) {

                            val targetSdf: SimpleDateFormat =
                                if (elapsedSeconds in 0..31536000)
                                    SimpleDateFormat("MM.dd")
                                else
                                    SimpleDateFormat("yyyy.MM.dd")
                            builder.append(targetSdf.format(it))
                        }
                    }
                } catch (ex: Exception) {
                }

                // Set on every bind with a feed, so a recycled row never keeps the time label from
                // its previous feed.
                createdAt.text = builder.toString()

                // Represented content drives the thumbnail, outline, video mark and attachment
                // count, and every branch sets all four, so a recycled row keeps none of them from
                // its previous feed.
                it.representContent?.let { content ->
                    if (content.imageUrl.isNullOrEmpty()) {
                        thumbImage.visibility = View.GONE
                        thumbOutline.visibility = View.GONE
                    } else {
                        thumbImage.visibility = View.VISIBLE
                        thumbOutline.visibility = View.VISIBLE
                        // Loads into this recycled ImageView with the current activity as the
                        // context.
                        ImageLoader.load(
                            AppState.currentActivity,
                            content.imageUrl,
                            thumbImage,
                            false
                        )
                    }

                    // the video mark is shown only for video content
                    when (content.parseType()) {
                        RepresentContentType.VIDEO ->
                            attachVideo.visibility = View.VISIBLE

                        else ->
                            attachVideo.visibility = View.GONE
                    }

                    // A count of one or less hides the badge, while 3 attachments shows "3".
                    if (content.count > 1) {
                        attachCount.text = content.count.toString()
                        attachCount.visibility = View.VISIBLE
                    } else {
                        attachCount.visibility = View.GONE
                    }
                } ?: let {
                    thumbImage.visibility = View.GONE
                    attachCount.visibility = View.GONE
                    attachVideo.visibility = View.GONE
                    thumbOutline.visibility = View.GONE
                }

            }
        }
    }
}
