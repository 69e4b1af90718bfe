package app.core;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Every query is abstract, so subclasses decide how keys and ids are matched.
 */
public abstract class CacheDao {
    public abstract List findByKey(String key);

    public abstract long[] insertAndReturnIds(List cacheItems);

    public abstract void insertAll(List cacheItems);

    public abstract void deleteByKey(String id);

    public abstract LiveData observeById(int id);

    public abstract void clearAll();
}
