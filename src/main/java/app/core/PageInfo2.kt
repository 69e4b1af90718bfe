/*
 * Reads optional pageId and pageIndex from JSON; only pageId is publicly readable.
 */
package app.core

import org.json.JSONObject

open class PageInfo2(jsonObject: JSONObject){
    var pageId: String? = jsonObject.optString("pageId", null)
        private set
    private var pageIndex: String? = jsonObject.optString("pageIndex", null)
}
