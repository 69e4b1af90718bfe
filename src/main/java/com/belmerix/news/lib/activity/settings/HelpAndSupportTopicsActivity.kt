/*
 * Shows a list of help topics: onCreate pairs two string-array resources by index into topic rows,
 * puts a header row in front and hands everything to TopicsAdapter. The adapter picks a view type
 * from each item's class, inflates the matching layout and binds either the header title or the
 * topic text. Tapping a topic row calls the listener, which the activity wires to openTopic with
 * that topic's id. The companion start launches the screen from any Context.
 */
package com.belmerix.news.lib.activity.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belmerix.launcher3.view.ItemAdapter
import com.belmerix.launcher3.view.OnItemClickListener
import com.belmerix.news.lib.R.array as ArrayIds
import com.belmerix.news.lib.R.layout as LayoutIds
import com.belmerix.news.lib.R.string as StringIds
import com.belmerix.news.lib.R.id as ViewIds

class HelpAndSupportTopicsActivity : HelpAndSupportBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_help_and_support_topics)
        setSupportActionBar(findViewById(ViewIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        
        val header = TopicsAdapter.HeaderItem(getString(StringIds.help_and_support_header))
        val topicIds = resources.getStringArray(ArrayIds.help_and_support_topic_ids)
        val topicTexts = resources.getStringArray(ArrayIds.help_and_support_topic_texts)
        // zip stops at the shorter array, so 5 ids with 4 texts yields 4 topics and the fifth id
        // is silently dropped; ids and texts are matched only by their order in the two arrays.
        val topics = topicIds.zip(topicTexts) { id, text ->
            TopicsAdapter.TopicItem(HelpAndSupportBaseActivity.Topic(id, text))
        }.toTypedArray()
        
        findViewById<RecyclerView>(ViewIds.recycler_view).apply {
            // Draws a divider between every row, the header included.
            addItemDecoration(DividerItemDecoration(this@HelpAndSupportTopicsActivity, DividerItemDecoration.VERTICAL))
            // The listener ignores the clicked view and position and uses only the topic's id.
            adapter = TopicsAdapter(this@HelpAndSupportTopicsActivity, header, topics, { _, topicItem, _ -> openTopic(topicItem.topic.id) })
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar Up arrow behaves like Back, and returning true marks the event as
                // handled.
                onBackPressed()
                true
            }
            
            else -> super.onOptionsItemSelected(item)
        }
    }
    
    /**
     * Holds one HeaderItem followed by TopicItems and renders each with its own view holder type.
     */
    class TopicsAdapter(context: Context, header: HeaderItem, topics: Array<TopicItem>, val listener: OnItemClickListener<TopicItem>) :
        ItemAdapter<TopicsAdapter.ListItem, TopicsAdapter.BaseViewHolder>(context, Glide.with(context), null) {
    
        init {
            // The header is placed first, so position 0 is the header and topics start at position
            // 1; the spread flattens the array into the same list.
            setItems(listOf(header, *topics))
        }
    
        override fun getItemViewType(position: Int): Int {
            // The view type comes from the item's class, and onCreateViewHolder must map each
            // value back to the matching holder.
            return when (getItem(position)) {
                is HeaderItem -> VIEW_TYPE_HEADER
                is TopicItem  -> VIEW_TYPE_TOPIC
                else          -> super.getItemViewType(position)
            }
        }
    
        override fun onBindViewHolder(viewHolder: BaseViewHolder, item: ListItem, position: Int) {
            // The casts rely on getItemViewType and onCreateViewHolder pairing each holder with
            // its item class; a mismatch would throw ClassCastException.
            when (viewHolder) {
                is HeaderViewHolder -> {
                    val headerItem = item as HeaderItem
                    viewHolder.textView.text = headerItem.title
                }
                
                is TopicViewHolder  -> {
                    val topicItem = item as TopicItem
                    viewHolder.textView.text = topicItem.topic.text
                    // The click listener is reset on every bind because holders are recycled
                    // across rows, and position is the value at bind time.
                    viewHolder.itemView.setOnClickListener { view -> listener.onItemClick(view, topicItem, position) }
                }
            }
        }
    
        override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseViewHolder {
            return when (viewType) {
                // Passing false for attachToRoot leaves it to RecyclerView to add the row to the
                // parent.
                VIEW_TYPE_HEADER -> HeaderViewHolder(layoutInflater.inflate(LayoutIds.activity_help_and_support_topics_header_item, parent, false))
                VIEW_TYPE_TOPIC  -> TopicViewHolder(layoutInflater.inflate(LayoutIds.activity_help_and_support_topics_topic_item, parent, false))
                else             -> throw IllegalArgumentException("unrecognized view type, $viewType")
            }
        }
    
        abstract class ListItem
    
        class HeaderItem(val title: String) : ListItem()
    
        class TopicItem(val topic: HelpAndSupportBaseActivity.Topic) : ListItem()
    
        abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    
        class HeaderViewHolder(itemView: View) : BaseViewHolder(itemView) {
            /**
             * Both row layouts must contain a TextView with the id text, or findViewById returns
             * null and this non-null property fails.
             */
            val textView: TextView = itemView.findViewById(ViewIds.text)
        }
    
        class TopicViewHolder(itemView: View) : BaseViewHolder(itemView) {
            val textView: TextView = itemView.findViewById(ViewIds.text)
        }
    
        companion object {
            /**
             * The two values only need to differ from each other.
             */
            private const val VIEW_TYPE_HEADER = 0
            private const val VIEW_TYPE_TOPIC = 1
        }
    }

    companion object {
        fun start(context: Context) {
            // An explicit intent with no extras, so the screen needs no input.
            val intent = Intent(context, HelpAndSupportTopicsActivity::class.java)
            context.startActivity(intent)
        }
    }
}
