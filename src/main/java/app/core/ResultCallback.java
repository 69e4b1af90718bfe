/*
 * Callback that receives either a VideoInfo on success or the failure's Throwable.
 */
package app.core;

public interface ResultCallback {
    void onFailure(Throwable th);

    void onSuccess(VideoInfo videoInfo);
}
