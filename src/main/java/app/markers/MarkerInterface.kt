package app.markers

/**
 * Marker interface with no methods or fields of its own.
 */
public interface MarkerInterface
