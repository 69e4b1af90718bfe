/*
 * Callback that receives a parsed JSON response body together with a ResultCallback2 to report
 * through.
 */
package app.core;

import org.json.JSONObject;

public interface JsonResultCallback {
    void handleResponse(JSONObject jsonBody, ResultCallback2 resultCallback);
}
