/*
 * Static forwards to the predecessors and successors of a node in a Guava ValueGraph.
 */
package app.core;

import com.google.common.graph.ValueGraph;

public abstract class GraphUtils {
  public static Iterable predecessors(ValueGraph graph, Object node) {
    return graph.predecessors(node);
  }

  public static Iterable successors(ValueGraph graph, Object node) {
    return graph.successors(node);
  }
}
