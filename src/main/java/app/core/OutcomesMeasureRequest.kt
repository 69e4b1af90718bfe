/*
 * Posts the given JSON to outcomes/measure through the client and passes the caller's callback
 * along.
 */
package app.core

import org.json.JSONObject

internal class OutcomesMeasureRequest(client: HttpClient) : ApiClientBase(client) {
    override fun handleResponse(jsonObject: JSONObject, responseHandler: ResultCallback<String?>) {
        client.post("outcomes/measure", jsonObject, responseHandler)
    }
}
