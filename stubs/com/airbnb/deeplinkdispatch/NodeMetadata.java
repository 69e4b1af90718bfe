/*
 * Stand-in for NodeMetadata of Airbnb's DeepLinkDispatch (com.airbnb.deeplinkdispatch), which no
 * registry serves. Only the members that the app calls: the
 * component type of a match-index node, one flag bit each.
 */
package com.airbnb.deeplinkdispatch;

public final class NodeMetadata {

    private static final byte TYPE_ROOT = 1;
    private static final byte TYPE_SCHEME = 1 << 1;
    private static final byte TYPE_HOST = 1 << 2;
    private static final byte TYPE_PATH_SEGMENT = 1 << 3;

    private NodeMetadata() {
    }

    public static boolean isComponentTypeRoot(byte type) {
        return (type & TYPE_ROOT) != 0;
    }

    public static boolean isComponentTypeScheme(byte type) {
        return (type & TYPE_SCHEME) != 0;
    }

    public static boolean isComponentTypeHost(byte type) {
        return (type & TYPE_HOST) != 0;
    }

    public static boolean isComponentTypePathSegment(byte type) {
        return (type & TYPE_PATH_SEGMENT) != 0;
    }
}
