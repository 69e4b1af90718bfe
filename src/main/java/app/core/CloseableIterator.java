package app.core;

import java.io.Closeable;
import java.util.Iterator;

/**
 * Holds a resource, so callers close it when finished, even before the iteration is exhausted.
 */
public interface CloseableIterator<T> extends Iterator<T>, Closeable {
  // iterator only. No extra methods.
}
