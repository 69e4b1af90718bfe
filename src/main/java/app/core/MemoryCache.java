/*
 * Declares a key-to-resource memory cache with put, remove, full clearing and level-based
 * trimming, plus a listener told of removals.
 */
package app.core;

public interface MemoryCache {
  /** Listener called when a resource is removed. */
  interface ResourceRemovedListener {
    void onResourceRemoved(Resource2<?> removed);
  }

  void setResourceRemovedListener(ResourceRemovedListener listener);

  Resource2<?> remove(Key key);

  Resource2<?> put(Key key, Resource2<?> resource);

  void clearMemory();

  void trimMemory(int level);
}
