/*
 * Supplies a header map. EMPTY returns an immutable empty map; DEFAULT returns whatever an
 * unconfigured HeadersBuilder.Builder builds.
 */
package app.core;

import java.util.Collections;
import java.util.Map;

public interface HeadersProvider {

  static HeadersProvider EMPTY = new HeadersProvider() {
    @Override
    public Map getHeaders() {
      return Collections.emptyMap();
    }
  };

  static HeadersProvider DEFAULT = new HeadersBuilder.Builder().build();

  Map getHeaders();
}
