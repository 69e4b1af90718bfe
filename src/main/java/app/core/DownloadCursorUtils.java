/*
 * Static helpers that derive a download cursor's first, last, before-first and after-last states
 * from its position and count. They move the cursor by computing a target position and passing it
 * to moveToPosition.
 */
package app.core;

import com.google.android.exoplayer2.offline.DownloadCursor;

public abstract class DownloadCursorUtils {
  public static boolean isAfterLast(DownloadCursor cursor) {
    int count = cursor.getCount();
    // An empty cursor counts as after the last row, whatever its position.
    if (count == 0) {
      return true;
    }
    return cursor.getPosition() == cursor.getCount();
  }
  
  public static boolean isBeforeFirst(DownloadCursor cursor) {
    int count = cursor.getCount();
    // An empty cursor also counts as before the first row, so both checks are true when count is
    // 0.
    if (count == 0) {
      return true;
    }
    return cursor.getPosition() == -1;
  }
  
  public static boolean isFirst(DownloadCursor cursor) {
    return cursor.getPosition() == 0 && cursor.getCount() != 0;
  }
  
  public static boolean isLast(DownloadCursor cursor) {
    int count = cursor.getCount();
    // With count 3, only position 2 is last; the count check matters because on an empty cursor
    // count - 1 is -1, which a before-first position of -1 would otherwise match.
    return cursor.getPosition() == count - 1 && count != 0;
  }
  
  public static boolean moveToFirst(DownloadCursor cursor) {
    return cursor.moveToPosition(0);
  }
  
  public static boolean moveToLast(DownloadCursor cursor) {
    // On an empty cursor this asks for position -1.
    return cursor.moveToPosition(cursor.getCount() - 1);
  }
  
  public static boolean moveToNext(DownloadCursor cursor) {
    return cursor.moveToPosition(cursor.getPosition() + 1);
  }
  
  public static boolean moveToPrevious(DownloadCursor cursor) {
    return cursor.moveToPosition(cursor.getPosition() - 1);
  }
}
