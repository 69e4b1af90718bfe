package app.core;

import java.nio.file.NoSuchFileException;

/** Helper for constructing errors related to files. */
public abstract class FileErrors {

  public static NoSuchFileException create(String msg, String file, String id) {
    // Arguments go in order to NoSuchFileException(file, other, reason).
    return new NoSuchFileException(msg, file, id);
  }
}
