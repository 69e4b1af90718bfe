package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * What a player view plays: the stream URL, the title it shows, the headers sent with the
 * request and whether playback loops.
 */
public class PlaybackSource {
    private final String url;
    public final String title;
    public final Map<String, String> headers = new HashMap<>();
    public boolean looping;

    public PlaybackSource(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public Object getUrl() {
        return url;
    }
}
