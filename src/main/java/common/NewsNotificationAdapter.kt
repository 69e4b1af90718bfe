package common

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.user.model.NewsNotification

/** A row of the news notifications the user was sent. */
class NewsNotificationItem(val newsNotification: NewsNotification)

/**
 * The news notifications of the old reader's My News: title over source. A tap opens the
 * notification's article; with a swipe starter, a touch starts the row's swipe.
 */
class NewsNotificationAdapter(
    private val activity: FragmentActivity,
    private val swipeStarter: SwipeStarter?,
    private val onClick: (View, NewsNotification, Int) -> Unit,
) : RecyclerView.Adapter<SavedArticlesAdapter.Holder>() {

    private var items: List<NewsNotificationItem> = emptyList()

    fun setItems(items: List<NewsNotificationItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SavedArticlesAdapter.Holder(
        LayoutInflater.from(activity).inflate(R.layout.fragment_my_news_sources_item, parent, false))

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: SavedArticlesAdapter.Holder, position: Int) {
        val notification = items[position].newsNotification
        holder.title.text = notification.title
        holder.text.text = notification.source
        holder.itemView.setOnClickListener { onClick(it, notification, holder.bindingAdapterPosition) }
        holder.itemView.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) swipeStarter?.startSwipe(holder)
            false
        }
    }
}
