/*
 * Declares no members beyond those of BaseEventListener.
 */
package unnamed;

public interface PlayerEventListener extends BaseEventListener {}
