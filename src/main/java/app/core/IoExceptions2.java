/*
 * Static helper that builds an UncheckedIOException from a message and an IOException cause and
 * returns it for the caller to throw.
 */
package app.core;

import java.io.IOException;
import java.io.UncheckedIOException;

public abstract class IoExceptions2 {
   public static UncheckedIOException wrap(String message, IOException cause) {
      return new UncheckedIOException(message, cause);
   }
}
