/*
 * Builds, without throwing, a FileSystemException whose file argument is the given string.
 */
package app.core;

import java.nio.file.FileSystemException;

public abstract class FileSystemExceptions {

  public static FileSystemException create(String reason) {
    return new FileSystemException(reason);
  }

}
