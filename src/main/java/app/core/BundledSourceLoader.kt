package app.core

import android.content.Context
import com.belmerix.news.lib.data.news.loader.AbsNewsLoader
import com.belmerix.news.lib.data.news.model.BundledNewsSource
import app.core.fe

class BundledSourceLoader(private val context: Context) : AbsNewsLoader(){
    private var filterEnabled: Boolean = false

    override suspend fun fetchNews(): List<BundledNewsSource?>? {
        // use closes the asset reader even when parsing or a null check throws.
        return context.assets.open("news_sources.csv").bufferedReader().use { reader ->
            fe.u()
                .a(reader)!!
                .mapNotNull { record ->
                    // only four-column rows after the header line are sources
                    if (record.b() != 4 || record.c() <= 1L) {
                        return@mapNotNull null
                    }
                    // when filtering, keep only rows flagged with 1 in the fourth column
                    if (filterEnabled && record.a(3).toIntOrNull() != 1) return@mapNotNull null
                    val guid = record.a(0)
                    val url = record.a(1)
                    // A blank or non-numeric rank falls back to 999999 instead of dropping the
                    // row.
                    val rank = record.a(2).toIntOrNull() ?: 999999
                    // The !! checks throw if the first or second column reads as null, which fails
                    // the whole load.
                    BundledNewsSource(
                        name = guid!!,
                        sourceUrl = url!!,
                        logoUrl = LogoUrls.logoUrl(logoUrlOf(url)).toString(),
                        rank = rank
                    )
                }
        }
    }

    companion object
}
