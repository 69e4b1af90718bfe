/*
 * Builds a MediaSessionManager.RemoteUserInfo from a package name, process id and user id.
 */
package app.core;

import android.media.session.MediaSessionManager;

public abstract class RemoteUserInfos {
  public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(
      String packageName, int pid, int uid) {
    return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
  }
}
