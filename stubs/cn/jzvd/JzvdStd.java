/*
 * Stand-in for JzvdStd, JiaoZiVideoPlayer's standard player view, called by its minified names.
 * Only the members that the app calls: W is the poster image, i0 the title line, L(source,
 * screen) sets the source up. As in the library, a tap starts playback (the poster then hides)
 * and later taps pause and resume.
 */
package cn.jzvd;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.JzvdStateManager;
import app.core.PlaybackSource;

public class JzvdStd extends aux {

    public final ImageView W;
    public final TextView i0;

    private final SurfaceView surfaceView;
    private PlaybackSource source;

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        W = new ImageView(context);
        W.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(W, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        i0 = new TextView(context);
        addView(i0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setOnClickListener(v -> onTap());
    }

    public void L(PlaybackSource source, int screen) {
        this.source = source;
        i0.setText(source.title);
    }

    @Override
    public void q() {
        super.q();
        W.setVisibility(VISIBLE);
    }

    private void onTap() {
        if (source == null) {
            return;
        }
        if (mediaPlayer == null) {
            play();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
    }

    /**
     * One video plays at a time: the held players are released before this one becomes current.
     */
    private void play() {
        JzvdStateManager.releaseAll();
        JzvdStateManager.setCurrent(this);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(source.getUrl().toString()), source.headers);
            mediaPlayer.setDisplay(surfaceView.getHolder());
            mediaPlayer.setLooping(source.looping);
            mediaPlayer.setOnPreparedListener(mp -> {
                W.setVisibility(GONE);
                mp.start();
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            q();
        }
    }
}
