/*
 * Abstract cache store keyed by strings: lookup, inserts that report row ids, deletion by key or
 * of everything, and a LiveData stream for one id.
 */
package app.core;

import androidx.lifecycle.LiveData;

import java.util.List;

public abstract class CacheDao<T> {
    public abstract List<T> findByKey(String key);

    public abstract long[] insertAndReturnIds(List<T> cacheItems);

    public abstract void insertAll(List<String> cacheItems);

    public abstract void deleteByKey(String id);

    public abstract LiveData<List<T>> observeById(int id);

    public abstract void clearAll();
}
