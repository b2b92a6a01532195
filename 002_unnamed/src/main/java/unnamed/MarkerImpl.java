/*
 * Implementation of Marker that adds no members of its own.
 */
package unnamed;

public final class MarkerImpl implements Marker {
}
