/*
 * Wraps a Provider2 in one that calls it on the first get() and returns the stored result on later
 * calls, using double-checked locking.
 */
package app.core;

public abstract class DoubleCheck2 
{
	public static Provider2 provider(Provider2 provider) {
		return new Provider2() {
	      // volatile makes the stored object visible to threads that skip the lock.
	      private volatile Object instance;

	      @Override @SuppressWarnings("unchecked")
	      public Object get() {
	        if (instance == null) {
	          synchronized (this) {
	            if (instance == null) {
	              instance = Checks.requireNonNull(provider.get());
	            }
	          }
	        }
	        return instance;
	      }
	    };
	}
	
	public interface Provider2 
	{
		Object get();
	}
}
