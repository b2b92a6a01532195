/*
 * Only the title is kept, stored as given.
 */
package unnamed;

// An external subtitle file loaded into the player, with its title.
public final class SubtitleTrack {
    public final String title;

    public SubtitleTrack(String title) {
        this.title = title;
    }
}
