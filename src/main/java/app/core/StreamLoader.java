package app.core;


import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Finds the playable streams of a Vimeo video: its player config (the JSON VideoInfo parses) is
 * fetched from the player host for the video that the URL names. The callback runs on OkHttp's thread.
 */
public class StreamLoader {
    private static StreamLoader instance;

    private final OkHttpClient client = new OkHttpClient();

    public static synchronized StreamLoader getInstance() {
        if (instance == null) {
            instance = new StreamLoader();
        }
        return instance;
    }

    /**
     * headers go with the request; null sends none.
     */
    public void loadStream(String url, Map<String, String> headers, ResultCallback callback) {
        // https://api.vimeo.com/videos/ID has its player config at https://player.vimeo.com/video/ID/config
        Request.Builder request = new Request.Builder().url(url.replace("://api.", "://player.").replace("/videos/", "/video/") + "/config");
        if (headers != null) {
            request.headers(Headers.of(headers));
        }

        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        callback.onFailure(new IOException("HTTP " + response.code()));
                        return;
                    }
                    callback.onSuccess(new VideoInfo(body.string()));
                }
                catch (IOException e) {
                    callback.onFailure(e);
                }
            }
        });
    }
}
