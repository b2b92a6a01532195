/*
 * Holds the cast screen's single CastController so it can be passed around as one object.
 */
package unnamed;

// The cast screen's players: the one controller that plays the cast address.
public final class CastPlayers {

    public final CastController controller;

    public CastPlayers(CastController controller) {
        this.controller = controller;
    }
}
