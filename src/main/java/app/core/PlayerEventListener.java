/*
 * Callback contract for an embedded player: ready and API changes, state, quality and rate
 * changes, errors, and the current second, duration, video id and loaded fraction. Each callback
 * is given the PlayerHost concerned.
 */
package app.core;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;

public interface PlayerEventListener {
  void onApiChange(PlayerHost playerHost);
  
  void onCurrentSecond(PlayerHost playerHost, float second);
  
  void onError(PlayerHost playerHost, PlayerConstants.PlayerError error);
  
  void onPlaybackQualityChange(PlayerHost playerHost, PlayerConstants.PlaybackQuality playbackQuality);
  
  void onPlaybackRateChange(PlayerHost playerHost, PlayerConstants.PlaybackRate playbackRate);
  
  void onReady(PlayerHost playerHost);
  
  void onStateChange(PlayerHost playerHost, PlayerConstants.PlayerState playerState);
  
  void onVideoDuration(PlayerHost playerHost, float duration);
  
  void onVideoId(PlayerHost playerHost, String videoId);
  
  void onVideoLoadedFraction(PlayerHost playerHost, float loadedFraction);
}
