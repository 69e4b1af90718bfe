/*
 * Singleton NetworkMonitor that reports itself as already shut down and ignores shutdown calls.
 */
package app.core;

final class NoOpStrategy implements NetworkMonitor {
  public static final NoOpStrategy INSTANCE = new NoOpStrategy();

  private NoOpStrategy() {}

  @Override
  public boolean isShutdown() {
    return true;
  }

  @Override
  public void shutdown() {
    // empty implementation
  }
}
