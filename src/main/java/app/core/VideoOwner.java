package app.core;

import org.json.JSONObject;

/**
 * The uploader of a video, read from the "owner" object of its player config.
 */
public class VideoOwner {
    private final String name;
    private final String url;

    public VideoOwner(JSONObject json) {
        this.name = json.optString("name");
        this.url = json.optString("url");
    }
}
