/*
 * Holds listeners in a copy-on-write set, so adding or removing one does not disturb a loop that
 * is already running over it.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

// Those who follow the player's danmaku switch (the danmaku views of a screen).
public final class EventHub {

    public final Set<Object> listeners = new CopyOnWriteArraySet<>();
}
