/*
 * Mutable holder of optional direct and indirect outcome bodies, with chaining setters and JSON
 * output.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class OSOutcomeSource {
    private OutcomeBody directBody;
    private OutcomeBody indirectBody;

    public OSOutcomeSource(OutcomeBody direct, OutcomeBody indirect) {
        directBody = direct;
        indirectBody = indirect;
    }

    public final OutcomeBody getDirectBody() {
        return directBody;
    }

    public final OutcomeBody getIndirectBody() {
        return indirectBody;
    }

    /**
     * Returns this same object after setting, so calls can be chained; no new source is created.
     */
    public final OSOutcomeSource withDirectBody(OutcomeBody body) {
        setDirectBody(body);
        return this;
    }

    public final void setDirectBody(OutcomeBody body) {
        directBody = body;
    }

    public final OSOutcomeSource withIndirectBody(OutcomeBody body) {
        setIndirectBody(body);
        return this;
    }

    public final void setIndirectBody(OutcomeBody body) {
        indirectBody = body;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // Each body is written only if it is non-null. A source with neither body yields an empty
        // {}, and one with only a direct body has just the direct key.
        OutcomeBody body = directBody;
        if (body != null) {
            json.put("direct", body.toJson());
        }
        OutcomeBody body2 = indirectBody;
        if (body2 != null) {
            json.put("indirect", body2.toJson());
        }
        return json;
    }

    public String toString() {
        return "OSOutcomeSource{directBody=" + directBody + ", indirectBody=" + indirectBody + "}";
    }
}
