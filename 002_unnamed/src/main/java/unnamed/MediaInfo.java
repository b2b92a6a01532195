/*
 * A mutable record of the media being played. id is given at construction, and type stays 0 until
 * set.
 */
package unnamed;

// The media the player holds: its id (the history key of the screen that started it).
public final class MediaInfo {

    public String id;
    // What the media is: 2 a disc image (menus), else 0.
    public int type;

    public MediaInfo(String id) {
        this.id = id;
    }
}
