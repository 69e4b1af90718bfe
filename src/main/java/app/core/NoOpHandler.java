package app.core;

/**
 * Final and empty: it only marks its type as Marker2.
 */
public final class NoOpHandler implements Marker2 {}
