/*
 * Wraps the given Dependencies in a DocumentIdParser and hands it to ObservableList.
 */
package app.core;

public abstract class DependencyBase extends ObservableList {
  public DependencyBase(Dependencies addHeaderInterceptors) {
    super(new DocumentIdParser(addHeaderInterceptors));
  }
}
