/*
 * Stand-in for Jzvd, the base video view of the JiaoZiVideoPlayer library (cn.jzvd), whose build the
 * app calls by its minified names, which no registry serves. Only the members that the app calls:
 * q() resets the view (releases its media player), H() releases every video, j() pauses the playing
 * one, b() handles the back key (true only when it took a full-screen video back; this stand-in
 * has no full screen, so never). The held players are app.core.JzvdStateManager's.
 */
package cn.jzvd;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.core.JzvdStateManager;

public abstract class aux extends FrameLayout {

    protected MediaPlayer mediaPlayer;

    public aux(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void q() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public static void H() {
        JzvdStateManager.releaseAll();
    }

    public static void j() {
        aux active = JzvdStateManager.getActive();
        if (active != null && active.mediaPlayer != null && active.mediaPlayer.isPlaying()) {
            active.mediaPlayer.pause();
        }
    }

    public static boolean b() {
        return false;
    }
}
