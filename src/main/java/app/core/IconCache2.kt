package app.core

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.LruCache
import androidx.core.content.res.ResourcesCompat
import org.xmlpull.v1.XmlPullParser

/**
 * One icon pack's icons by category. They are read from the pack's res/xml/drawable.xml, where a
 * `category` element starts a list and each `item` adds its `drawable`; a pack without that file
 * gives the drawables of its appfilter.xml as one list. Drawables are loaded from the pack by name,
 * and the most recent ones are kept.
 */
class IconCache2 @Throws(PackageManager.NameNotFoundException::class) constructor(
    context: Context,
    private val packageName: String
) {

    class IconEntry(val name: String)

    class IconList(val title: String) {

        internal val entries = ArrayList<IconEntry>()

        fun getEntry(position: Int): IconEntry = entries[position]

        fun getEntryCount(): Int = entries.size
    }

    private val resources: Resources = context.packageManager.getResourcesForApplication(packageName)
    private val drawables = LruCache<String, Drawable>(100)

    /** The pack's categories in its order, without empty ones. */
    val iconLists: List<IconList> = readLists()

    /** The pack's drawable of that name, or null when the pack has none. */
    fun getIconDrawable(name: String): Drawable? {
        drawables.get(name)?.let { return it }
        val id = resources.getIdentifier(name, "drawable", packageName)
        if (id == 0) return null
        return ResourcesCompat.getDrawable(resources, id, null)?.also { drawables.put(name, it) }
    }

    private fun readLists(): List<IconList> {
        var id = resources.getIdentifier("drawable", "xml", packageName)
        if (id == 0) id = resources.getIdentifier("appfilter", "xml", packageName)
        if (id == 0) return emptyList()
        val lists = ArrayList<IconList>()
        val names = HashSet<String>()
        resources.getXml(id).use { parser ->
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType != XmlPullParser.START_TAG) continue
                if (parser.name == "category") {
                    lists.add(IconList(parser.getAttributeValue(null, "title").orEmpty()))
                    names.clear()
                } else if (parser.name == "item") {
                    val drawable = parser.getAttributeValue(null, "drawable") ?: continue
                    if (lists.isEmpty()) lists.add(IconList(""))
                    // appfilter.xml maps many components to one drawable; each is listed once.
                    if (names.add(drawable)) lists.last().entries.add(IconEntry(drawable))
                }
            }
        }
        return lists.filter { it.getEntryCount() > 0 }
    }
}
