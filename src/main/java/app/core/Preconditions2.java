/*
 * Static argument checks. checkNotNull and checkIsNull throw a RuntimeException with the caller's
 * message, while requireNonNull throws IllegalArgumentException or returns its argument as Object.
 */
package app.core;

public abstract class Preconditions2 {

    public static void checkNotNull(Object object, String str) {
        if (object == null) {
            throw new RuntimeException(str);
        }
    }

    public static void checkIsNull(Object object, String str) {
        if (object != null) {
            throw new RuntimeException(str);
        }
    }

    public static Object requireNonNull(Object obj) {
        if (obj == null) {
            throw new IllegalArgumentException("Argument cannot be null.");
        }
        return obj;
    }
}
