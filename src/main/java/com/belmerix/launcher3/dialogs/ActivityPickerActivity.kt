/*
 * Shows each installed package that has exported activities as a sticky-header section, lets the
 * user narrow the sections by app name, and returns the chosen ActivityInfo to the caller.
 * onCreate builds the adapter and views, then calls loadActivities, which queries the package
 * manager synchronously, sorts the data and hands it to the adapter once. The adapter keeps the
 * full list and a filtered copy. FilterTextWatcher calls filter on each edit to rebuild the copy,
 * and a tap on a row reaches the activity through OnItemClickListener, which sets the result and
 * finishes.
 */
package com.belmerix.launcher3.dialogs

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageItemInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.R
import com.belmerix.launcher3.util.HubActivity
import com.belmerix.launcher3.view.OnItemClickListener
import dagger.hilt.android.AndroidEntryPoint
import org.zakariya.stickyheaders.SectioningAdapter

@AndroidEntryPoint
class ActivityPickerActivity : HubActivity(), OnItemClickListener<ActivityInfo> {

    /**
     * Internal so FilterTextWatcher can reach it; null until onCreate runs.
     */
    internal var adapter: Adapter? = null
    private var progressBar: ProgressBar? = null

    /**
     * Runs on the calling thread, so in onCreate it blocks until every package has been read. It
     * needs adapter and progressBar already set, since both are used through safe calls and would
     * do nothing if null.
     */
    private fun loadActivities() {
        val packages = packageManager.getInstalledPackages(PackageManager.GET_ACTIVITIES)
        val map = HashMap<PackageInfo, List<ActivityInfo>>()
        for (pi in packages) {
            val actz = pi.activities
            if (actz != null && actz.isNotEmpty()) {
                val list = arrayListOf(*actz)

                // remove any that are not exported
                var i = list.size - 1
                // Walking from the end means removeAt only shifts entries already checked; for a
                // list of three where index 1 is removed, index 0 is still visited next.
                while (i >= 0) {
                    if (!list[i].exported) {
                        list.removeAt(i)
                    }
                    i -= 1
                }

                // Packages whose activities are all unexported are left out, so no empty section
                // appears.
                if (list.size > 0) {
                    // alpha sort list of activities
                    val sortedActivities = list.sortedWith(PackageItemInfo.DisplayNameComparator(packageManager))
                    map[pi] = sortedActivities
                }
            }
        }

        val items = ArrayList<Map.Entry<PackageInfo, List<ActivityInfo>>>(map.entries)
        // Orders sections by application label ignoring case, so "camera" sorts before "Clock". A
        // pair where either package lacks applicationInfo compares as equal.
        items.sortWith(Comparator { a, b ->
            val aPkg = a.key
            val bPkg = b.key
            val aInfo = aPkg.applicationInfo
            val bInfo = bPkg.applicationInfo
            if (aInfo != null && bInfo != null) {
                val aLabel = packageManager.getApplicationLabel(aInfo).toString()
                val bLabel = packageManager.getApplicationLabel(bInfo).toString()
                aLabel.compareTo(bLabel, ignoreCase = true)
            } else {
                0
            }
        })

        // Hides the spinner only once the data is ready; the list then goes to the adapter in one
        // call.
        progressBar?.visibility = View.GONE
        adapter?.setItems(items)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set first so leaving through back or the up button reports RESULT_CANCELED; only
        // onItemClick replaces it.
        setResult(RESULT_CANCELED)
        // Created before the layout so the RecyclerView and loadActivities find it in place.
        adapter = Adapter(this, this)
        setContentView(R.layout.activity_activity_picker)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val filterText = findViewById<EditText>(R.id.filter_text)
        val filterClearView = findViewById<View>(R.id.filter_clear)
        // Clearing the text fires the watcher, which hides this view again and restores the full
        // list.
        filterClearView.setOnClickListener {
            filterText.setText(null)
        }
        filterClearView.visibility = View.GONE

        filterText.addTextChangedListener(FilterTextWatcher(filterClearView, this))

        progressBar = findViewById(R.id.progress)

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.adapter = adapter

        loadActivities()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow behaves like back, keeping the cancelled result.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * ActivityInfo is Parcelable, so the whole object travels in the result extra under
     * EXTRA_ACTIVITY_INFO.
     */
    override fun onItemClick(view: View, item: ActivityInfo, position: Int) {
        val intent = Intent()
        intent.putExtra(EXTRA_ACTIVITY_INFO, item)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Each section is one package, with a header for the app and one row per exported activity;
     * allItems holds everything loaded and filteredItems is what the view shows.
     */
    internal class Adapter(
            context: Context,
            private val listener: OnItemClickListener<ActivityInfo>?
    ) : SectioningAdapter() {

        private val allItems = ArrayList<Map.Entry<PackageInfo, List<ActivityInfo>>>()
        private val filteredItems = ArrayList<Map.Entry<PackageInfo, List<ActivityInfo>>>()
        private val inflater: LayoutInflater = LayoutInflater.from(context)
        private val packageManager: PackageManager = context.packageManager

        override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): SectioningAdapter.ItemViewHolder {
            val v = inflater.inflate(R.layout.activity_activity_picker_item, parent, false)
            return ItemViewHolder(v)
        }

        /**
         * Rebuilds filteredItems from allItems on every call. Matching is a case-insensitive
         * substring test on the app label, or on the package name when applicationInfo is null, so
         * "MAP" keeps a package labelled "Maps"; activity names are not searched. An empty
         * constraint restores every section.
         */
        fun filter(constraint: String) {
            filteredItems.clear()
            if (TextUtils.isEmpty(constraint)) {
                filteredItems.addAll(allItems)
            } else {
                for (item in allItems) {
                    val applicationInfo = item.key.applicationInfo
                    val s = (applicationInfo?.run { packageManager.getApplicationLabel(applicationInfo).toString() }
                            ?: item.key.packageName).lowercase()
                    if (s.contains(constraint.lowercase())) {
                        filteredItems.add(item)
                    }
                }
            }
            // TODO use DiffUtils to optimize
            notifyAllSectionsDataSetChanged()
        }

        /**
         * Appends rather than replaces, so a second call would add the sections again; a null list
         * throws.
         */
        internal fun setItems(items: ArrayList<Map.Entry<PackageInfo, List<ActivityInfo>>>?) {
            allItems.addAll(items!!)
            filteredItems.addAll(items)
            // TODO use DiffUtils to optimize
            notifyAllSectionsDataSetChanged()
        }

        override fun doesSectionHaveFooter(section: Int): Boolean {
            return false
        }

        override fun doesSectionHaveHeader(section: Int): Boolean {
            return true
        }

        /**
         * Answers 0 for a section index past the filtered list instead of throwing.
         */
        override fun getNumberOfItemsInSection(section: Int): Int {
            return if (filteredItems.size > section) {
                filteredItems[section].value.size
            } else 0
        }

        override fun getNumberOfSections(): Int {
            return filteredItems.size
        }

        override fun onBindHeaderViewHolder(holder: SectioningAdapter.HeaderViewHolder, section: Int, headerType: Int) {
            val item = filteredItems[section].key
            (holder as HeaderViewHolder).bind(item, packageManager)
        }

        override fun onBindItemViewHolder(holder: SectioningAdapter.ItemViewHolder, section: Int, offset: Int, relativeIndex: Int) {
            (holder as ItemViewHolder).bind(filteredItems[section].value[offset], packageManager)
            // The listener captures section and offset from this bind; onChildClicked looks the
            // item up again in filteredItems when the row is tapped.
            holder.itemView.setOnClickListener { view -> onChildClicked(section, offset, holder, view) }
        }

        private fun onChildClicked(section: Int, offset: Int, holder: SectioningAdapter.ItemViewHolder, view: View) {
            listener?.onItemClick(view, filteredItems[section].value[offset], holder.bindingAdapterPosition)
        }

        override fun onCreateHeaderViewHolder(parent: ViewGroup, headerType: Int): SectioningAdapter.HeaderViewHolder {
            val v = inflater.inflate(R.layout.activity_activity_picker_header, parent, false)
            return HeaderViewHolder(v)
        }


        internal inner class HeaderViewHolder constructor(itemView: View) : SectioningAdapter.HeaderViewHolder(itemView) {
            private val icon: ImageView = itemView.findViewById(R.id.icon)
            private val label: TextView = itemView.findViewById(R.id.label)

            /**
             * Without applicationInfo the header falls back to the system default icon and the raw
             * package name.
             */
            fun bind(pi: PackageInfo, pm: PackageManager) {
                val appInfo = pi.applicationInfo
                if (appInfo == null) {
                    icon.setImageResource(android.R.drawable.sym_def_app_icon)
                    label.text = pi.packageName
                    return
                }
                val iconDrawable = pm.getApplicationIcon(appInfo)
                icon.setImageDrawable(iconDrawable)
                label.text = pm.getApplicationLabel(appInfo)
            }
        }

        internal inner class ItemViewHolder constructor(itemView: View) : SectioningAdapter.ItemViewHolder(itemView) {
            private val icon: ImageView = itemView.findViewById(R.id.icon)
            private val label: TextView = itemView.findViewById(R.id.label)
            private val description: TextView = itemView.findViewById(R.id.description)

            /**
             * The description line shows the activity's class name beneath its loaded label.
             */
            fun bind(ai: ActivityInfo, manager: PackageManager?) {
                icon.setImageDrawable(ai.loadIcon(manager))
                label.text = ai.loadLabel(manager!!)
                description.text = ai.name
            }
        }
    }

    companion object {
        const val EXTRA_ACTIVITY_INFO = "activity_info"
    }
}
