/*
 * Marker interface that adds nothing to Identified; anything that implements it is also
 * Identified.
 */
package unnamed;

public interface Tagged
extends Identified
{
}
