package app.core

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.launcher3.R
import com.android.launcher3.databinding.ActivityMoreAppsBinding

/**
 * A list of entries under the screen's label, each opening its own screen. Subclasses give the
 * entries, made with createEntry.
 */
abstract class EntryListActivity : AppCompatActivity() {

    /** The screen's native ad unit (as the wallpaper lists' "title"s are); this list shows no ad. */
    abstract val title: String

    abstract val tabs: List<LayoutIdProvider>

    /** An entry that opens the activity, shown with the activity's icon and the tag as its name. */
    protected fun createEntry(activity: Class<*>, tag: String): LayoutIdProvider {
        val intent = Intent(this, activity)
        val icon = intent.resolveActivityInfo(packageManager, 0)?.loadIcon(packageManager)
        return MoreAppsItem(icon, tag.replaceFirstChar { it.uppercase() }, intent, tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityMoreAppsBinding>(this, R.layout.activity_more_apps)
        binding.toolbar.title = packageManager.getActivityInfo(componentName, 0).loadLabel(packageManager)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = object : BindingItemAdapter() {
            override fun onBindItem(holder: BindingViewHolder, position: Int, payloads: List<Any>) {
                super.onBindItem(holder, position, payloads)
                val entry = getItem(position) as MoreAppsItem
                holder.itemView.setOnClickListener { startActivity(entry.intent) }
            }
        }.apply { setItems(tabs) }
    }
}
