/*
 * Reads the bundled news_sources.csv asset and turns each usable row into a BundledNewsSource.
 * Rows are filtered first by shape and then by the optional flag. The logo URL is derived from the
 * row's URL.
 */
package app.core

import android.content.Context
import com.belmerix.news.lib.data.news.loader.AbsNewsLoader
import com.belmerix.news.lib.data.news.model.BundledNewsSource
import org.apache.commons.csv.CSVFormat

class BundledSourceLoader(private val context: Context) : AbsNewsLoader<BundledNewsSource>(){
    /**
     * Starts false and nothing in this class changes it, so the flag check below has no effect
     * unless it is set elsewhere.
     */
    private var filterEnabled: Boolean = false

    override suspend fun fetchNews(): List<BundledNewsSource> {
        // use closes the asset reader even when parsing throws.
        return context.assets.open("news_sources.csv").bufferedReader().use { reader ->
            CSVFormat.DEFAULT
                .parse(reader)!!
                .mapNotNull { record ->
                    // only four-column rows after the header line are sources
                    if (record.size() != 4 || record.recordNumber <= 1L) {
                        return@mapNotNull null
                    }
                    // when filtering, keep only rows flagged with 1 in the fourth column
                    if (filterEnabled && record.get(3).toIntOrNull() != 1) return@mapNotNull null
                    val guid = record.get(0)
                    val url = record.get(1)
                    // A missing or non-numeric rank becomes 999999, so that row sorts after real
                    // ranks; for example "guid,url,abc,1" gets rank 999999.
                    val rank = record.get(2).toIntOrNull() ?: 999999
                    BundledNewsSource(
                        name = guid!!,
                        url = url!!,
                        icon = LogoUrls.logoUrl(url).toString(),
                        rank = rank
                    )
                }
        }
    }

    companion object
}
