package common

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.core.ActionPopupMenu
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.user.model.ArticleEntry
import com.belmerix.news.lib.ui.menu.MenuItem2

/** A row of the user's articles: the entry and the actions of its menu. */
class ArticleEntryItem(val articleEntry: ArticleEntry, val menuActions: List<MenuItem2>)

/** Starts the swipe of the row the user touches; the lists' swipes are started by hand. */
fun interface SwipeStarter {
    fun startSwipe(viewHolder: RecyclerView.ViewHolder)
}

/**
 * The rows of the user's saved articles in the old reader's My News: title over source. A tap
 * opens the entry, a long press shows its actions, and a touch starts its swipe.
 */
open class SavedArticlesAdapter(
    private val activity: FragmentActivity,
    private val swipeStarter: SwipeStarter,
    private val onClick: (View, ArticleEntry, Int) -> Unit,
) : RecyclerView.Adapter<SavedArticlesAdapter.Holder>() {

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val text: TextView = itemView.findViewById(R.id.text)
    }

    var items: List<ArticleEntryItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(activity).inflate(R.layout.fragment_my_news_sources_item, parent, false))

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.articleEntry.title
        holder.text.text = item.articleEntry.source
        holder.itemView.setOnClickListener { onClick(it, item.articleEntry, holder.bindingAdapterPosition) }
        holder.itemView.setOnLongClickListener {
            ActionPopupMenu(activity, it, Gravity.END, item.menuActions).show()
            true
        }
        // Returning false leaves the touch to the row's click handling.
        holder.itemView.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) swipeStarter.startSwipe(holder)
            false
        }
    }
}

/** Starts the swipe of the history row the user touches. */
fun interface OnStartSwipeListener {
    fun startItemSwipe(viewHolder: RecyclerView.ViewHolder)
}

/** The rows of the user's reading history, shown as the saved articles are. */
class ArticleHistoryAdapter(
    activity: FragmentActivity,
    listener: OnStartSwipeListener,
    onClick: (View, ArticleEntry, Int) -> Unit,
) : SavedArticlesAdapter(activity, SwipeStarter { listener.startItemSwipe(it) }, onClick)
