/*
 * Adapts Android's MediaPlayer to BasePlayer and relays its events to whichever view
 * JzvdStateManager reports as active. prepare builds a new player from the shared source's URL,
 * headers and looping flag, registers this object for all seven listener types and starts
 * asynchronous preparation. Each MediaPlayer callback is posted to VideoContext's handler, where a
 * static notify helper forwards it to the active view or drops it when none is active. prepare has
 * to run before isPlaying, pause, start, seekTo or setSurface, which use the player field
 * directly; getCurrentPosition, getDuration and release handle a missing player.
 */
package app.core;

import android.media.MediaPlayer;
import android.view.Surface;

import java.util.Map;

public class MediaPlayerController extends BasePlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {
    /**
     * Null until prepare runs; each prepare replaces it with a new instance.
     */
    public MediaPlayer player;

    @Override // app.core.BasePlayer
    public long getCurrentPosition() {
        MediaPlayer mediaPlayer = this.player;
        // Before prepare this reports 0, as does getDuration.
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0L;
    }

    @Override // app.core.BasePlayer
    public long getDuration() {
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return 0L;
    }

    @Override // app.core.BasePlayer
    public boolean isPlaying() {
        return this.player.isPlaying();
    }

    @Override // app.core.BasePlayer
    public void pause() {
        this.player.pause();
    }

    @Override // app.core.BasePlayer
    public void prepare() {
        try {
            // Stored in the field before configuring, so later calls and all callbacks refer to
            // this instance.
            MediaPlayer mediaPlayer = new MediaPlayer();
            this.player = mediaPlayer;
            mediaPlayer.setAudioStreamType(3);
            this.player.setLooping(this.source.looping);
            this.player.setOnPreparedListener(this);
            this.player.setOnCompletionListener(this);
            this.player.setOnBufferingUpdateListener(this);
            this.player.setScreenOnWhilePlaying(true);
            this.player.setOnSeekCompleteListener(this);
            this.player.setOnErrorListener(this);
            this.player.setOnInfoListener(this);
            this.player.setOnVideoSizeChangedListener(this);
            // The (String, Map) overload is invoked reflectively so the source's headers go with
            // the request. Any failure here or above is printed and reported to the active view
            // as an error, which leaves the player unprepared.
            MediaPlayer.class.getDeclaredMethod("setDataSource", String.class, Map.class).invoke(this.player, this.source.getUrl().toString(), this.source.headers);
            // Returns at once; playback begins in onPrepared when the listener fires.
            this.player.prepareAsync();
        } catch (Exception e2) {
            e2.printStackTrace();
            VideoContext.getInstance().handler.post(() -> notifyError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        }
    }

    @Override // app.core.BasePlayer
    public void release() {
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            // Does nothing before prepare.
            mediaPlayer.release();
        }
    }

    @Override // app.core.BasePlayer
    public void seekTo(long j2) {
        try {
            // Narrowed to int milliseconds for MediaPlayer.seekTo; an IllegalStateException from a
            // player in the wrong state is printed and the seek dropped.
            this.player.seekTo((int) j2);
        } catch (IllegalStateException e2) {
            e2.printStackTrace();
        }
    }

    @Override // app.core.BasePlayer
    public void setSurface(Surface surface) {
        this.player.setSurface(surface);
    }

    @Override // app.core.BasePlayer
    public void start() {
        this.player.start();
    }

    /**
     * Info type 3 becomes onPrepared, and only while the active view's state is 1 or 2; in other
     * states it is dropped entirely. Every other type goes to onInfo with its extra value.
     */
    private static void notifyInfo(int type, int extra) {
        // Each helper looks up the active view when the posted task runs, so the event reaches the
        // view active then, which may not be the one active when MediaPlayer fired it.
        if (JzvdStateManager.getActive() != null) {
            if (type == 3) {
                if (JzvdStateManager.getActive().state == 1 || JzvdStateManager.getActive().state == 2) {
                    JzvdStateManager.getActive().onPrepared();
                }
            } else {
                JzvdStateManager.getActive().onInfo(type, extra);
            }
        }
    }

    private static void notifyPrepared() {
        if (JzvdStateManager.getActive() != null) {
            JzvdStateManager.getActive().onPrepared();
        }
    }

    private static void notifyError(int what, int extra) {
        if (JzvdStateManager.getActive() != null) {
            JzvdStateManager.getActive().onError(what, extra);
        }
    }

    private static void updateBuffer(int percent) {
        if (JzvdStateManager.getActive() != null) {
            JzvdStateManager.getActive().setBufferProgress(percent);
        }
    }

    private static void notifySeekComplete() {
        if (JzvdStateManager.getActive() != null) {
            JzvdStateManager.getActive().onSeekComplete();
        }
    }

    private static void notifyCompletion() {
        if (JzvdStateManager.getActive() != null) {
            JzvdStateManager.getActive().onCompletion();
        }
    }

    private static void notifyVideoSize() {
        if (JzvdStateManager.getActive() != null) {
            JzvdStateManager.getActive().onVideoSizeChanged();
        }
    }

    @Override // android.media.MediaPlayer.OnBufferingUpdateListener
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        VideoContext.getInstance().handler.post(() -> updateBuffer(percent));
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public void onCompletion(MediaPlayer mp) {
        VideoContext.getInstance().handler.post(() -> notifyCompletion());
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public boolean onError(MediaPlayer mp, int what, int extra) {
        VideoContext.getInstance().handler.post(() -> notifyError(what, extra));
        // Returning true marks the error handled, so MediaPlayer does not follow it with
        // onCompletion.
        return true;
    }

    @Override // android.media.MediaPlayer.OnInfoListener
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        VideoContext.getInstance().handler.post(() -> notifyInfo(what, extra));
        // Returning false reports the info as not handled.
        return false;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public void onPrepared(MediaPlayer mp) {
        // Playback starts immediately. Only URLs containing "mp3" or "wav" anywhere, ignoring
        // case, notify the view here: ".../song.MP3?x" does, ".../clip.mp4" does not, and such
        // sources reach onPrepared only through info type 3.
        mp.start();
        if (this.source.getUrl().toString().toLowerCase().contains("mp3") || this.source.getUrl().toString().toLowerCase().contains("wav")) {
            VideoContext.getInstance().handler.post(() -> notifyPrepared());
        }
    }

    @Override // android.media.MediaPlayer.OnSeekCompleteListener
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        VideoContext.getInstance().handler.post(() -> notifySeekComplete());
    }

    @Override // android.media.MediaPlayer.OnVideoSizeChangedListener
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Dimensions go into the shared VideoContext before the notification is posted, so the
        // view can read them when onVideoSizeChanged runs.
        VideoContext.getInstance().videoWidth = width;
        VideoContext.getInstance().videoHeight = height;
        VideoContext.getInstance().handler.post(() -> notifyVideoSize());
    }
}
