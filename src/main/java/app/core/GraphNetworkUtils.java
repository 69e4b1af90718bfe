/*
 * Static helpers that return the predecessor and successor nodes of a node in a Guava Network
 * graph.
 */
package app.core;

import com.google.common.graph.Network;

public abstract class GraphNetworkUtils {
    public static Iterable predecessors(Network network, Object node) {
        return network.predecessors(node);
    }
    public static Iterable successors(Network network, Object node) {
        return network.successors(node);
    }
}
