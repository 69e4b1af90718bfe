package app.core;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Utility methods for IO exceptions.
 */
public abstract class IoExceptions {

    /**
     * Wraps an IOException into an UncheckedIOException.
     *
     * @param e The exception to wrap.
     * @return The unchecked IOException.
     */
    public static UncheckedIOException toUncheckedIo(IOException e) {
        // The IOException is kept as the cause and stays reachable via getCause().
        return new UncheckedIOException(e);
    }

}
