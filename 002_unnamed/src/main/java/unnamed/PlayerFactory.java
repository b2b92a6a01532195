/*
 * A shared instance whose reset clears TrackTypes.current, the static record of what plays now.
 */
package unnamed;

// What the player plays now; a failed play forgets it.
public final class PlayerFactory {

    public static final PlayerFactory instance = new PlayerFactory();

    public void reset() {
        TrackTypes.current = null;
    }
}
