package unnamed;

// The media the player holds: its id (the history key of the screen that started it).
public final class MediaInfo {

    public String id;

    public MediaInfo(String id) {
        this.id = id;
    }
}
