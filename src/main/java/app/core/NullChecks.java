package app.core;

public abstract class NullChecks {
    // Throws a ClassCastException for any non-null value.
    public static void checkIsNull(Object o) {
        if (o != null) {
            throw new ClassCastException();
        }
    }
}
