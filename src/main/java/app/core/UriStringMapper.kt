/*
 * Maps strings to Uri with Uri.parse and keeps the interface's default handles check.
 */
package app.core

import android.net.Uri

class UriStringMapper : Mapper<String, Uri> {

    override fun handles(data: String): Boolean {
        return super.handles(data)
    }

    override fun map(data: String): Uri {
        return Uri.parse(data)
    }
}
