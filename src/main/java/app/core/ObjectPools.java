package app.core;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public abstract class ObjectPools {
  /**
   * Returns a FactoryPool backed by a synchronized pool of the given {@code size}.
   *
   * @param size The desired size of the pool.
   * @param factory The factory that will be called to create a new object when the pool is empty
   */
  public static Pools.Pool createPool(int size, final Factory2 factory) {
    // Objects go back to the pool unchanged, because the resetter does nothing.
    return wrapWithDefaultResetter(new Pools.SynchronizedPool<>(size), factory);
  }

  public static Pools.Pool createDefaultListPool() {
    // Holds at most 20 idle lists. Releases beyond that are not kept.
    return createListPool(20);
  }

  public static Pools.Pool createListPool(int maxPoolSize) {
    return wrapPool(
            new Pools.SynchronizedPool<>(maxPoolSize),
            new Factory2() {
              @Override
              public List create() {
                return new ArrayList<>();
              }
            },
            new Resetter() {
              @Override
              public void reset(Object instance) {
                // Lists are cleared on release, so an acquirer never sees the previous user's
                // items.
                clearList((List)instance);
              }

              public void clearList(List list) {
                list.clear();
              }
            });
  }


  /** A factory to create objects to store in a pool. */
  public interface Factory2 {

    /** Returns the created object. */
    Object create();
  }

  /** An interface to reset objects before they are stored back in the pool. */
  public interface Resetter {

    /**
     * Resets an object before it is released back to the pool.
     *
     * @param instance The instance to reset.
     */
    void reset(Object instance);
  }

  /** An object that exposes a state holder for checking its pooled state. */
  public interface Poolable {

    PoolStateHolder getStateHolder();
  }

  private static final Resetter noOpResetter =
          new Resetter() {
            @Override
            public void reset(Object instance) {}
          };

  private static Pools.Pool wrapPool(
          Pools.Pool pool, Factory2 factory, Resetter resetter) {
    return new FactoryPool(pool, factory, resetter);
  }

  private static Pools.Pool wrapWithDefaultResetter(Pools.Pool pool, Factory2 factory) {
    return wrapPool(pool, factory, defaultResetter());
  }

  private static Resetter defaultResetter() {
    return noOpResetter;
  }

  private static final class FactoryPool implements Pools.Pool {

    private final Pools.Pool delegate;
    private final Factory2 factory;
    private final Resetter resetter;

    FactoryPool(Pools.Pool delegate, Factory2 factory, Resetter resetter) {
      this.delegate = delegate;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public Object acquire() {
      // A null from the delegate means no idle object is left, so the factory makes a new one.
      Object result = delegate.acquire();
      if (result == null) {
        result = factory.create();
        // This is checked first so the message string is built only when verbose logging is on.
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      if (result instanceof Poolable) {
        ((Poolable) result).getStateHolder().setReleased(false);
      }
      return result;
    }

    @Override
    public boolean release(Object instance) {
      // The released flag is set even if the delegate then turns the object away.
      if (instance instanceof Poolable) {
        ((Poolable) instance).getStateHolder().setReleased(true);
      }
      // Reset runs before the delegate decides, so a rejected object is still reset.
      resetter.reset(instance);
      // This returns the delegate's answer, which is false when the pool is already full.
      return delegate.release(instance);
    }
  }
}
