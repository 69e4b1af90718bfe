/*
 * Static holder whose getItems returns the shared list and marks it loaded, under the class lock.
 */
package app.core;

import java.util.List;

abstract class ItemCache {
  private static List items;
  private static boolean loaded;

  static synchronized List getItems() {
    List list;
    synchronized (ItemCache.class) {
      loaded = true;
      list = items;
    }
    return list;
  }
}
