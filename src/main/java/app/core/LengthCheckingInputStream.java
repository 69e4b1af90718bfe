/*
 * Wraps a stream and fails at end of stream if fewer bytes than expectedLength have come through.
 * Every read path funnels its result into countBytes, which adds to the running count or, on -1,
 * compares that count with the expected length.
 */
package app.core;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An {@link InputStream} that wraps another input stream and ensures that it provides at least a
 * certain number of bytes.
 */
public final class LengthCheckingInputStream extends FilterInputStream {

  private final long expectedLength;
  /**
   * Running total, updated only in countBytes.
   */
  private int bytesRead;

  private LengthCheckingInputStream(InputStream in, long expectedLength) {
    super(in);
    this.expectedLength = expectedLength;
  }

  /** Wraps the provided input stream. */
  public static InputStream wrap(InputStream in, long expectedLength) {
    return new LengthCheckingInputStream(in, expectedLength);
  }

  @Override
  public synchronized int available() throws IOException {
    // Reports the larger of the bytes still expected and the inner stream's estimate; for example,
    // expected 100, read 40 and inner 10 gives 60.
    return (int) Math.max(expectedLength - bytesRead, in.available());
  }

  @Override
  public synchronized int read() throws IOException {
    int read = super.read();
    // A single byte counts as 1, and -1 is passed through so the end-of-stream check still runs.
    countBytes(read >= 0 ? 1 : -1);
    return read;
  }

  @Override
  public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
    return countBytes(super.read(buffer, offset, length));
  }

  @Override
  public int read(byte[] buffer) throws IOException {
    return read(buffer, 0, buffer.length);
  }

  private int countBytes(int read) throws IOException {
    // For example, expected 10 and end reached after 7 bytes throws with "expected: 10, but read:
    // 7"; reading past the expected length never throws.
    if (read >= 0) {
      bytesRead += read;
    } else if (expectedLength - bytesRead > 0) {
      throw new IOException(
          "Failed to read all expected data"
              + ", expected: "
              + expectedLength
              + ", but read: "
              + bytesRead);
    }
    return read;
  }
}
