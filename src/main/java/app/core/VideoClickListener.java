package app.core;

import com.belmerix.videoplayer.lib.model.Video;

/**
 * Receives a click on a video row with the row's position.
 */
public interface VideoClickListener {
    void onVideoClick(int position, Video video);
}
