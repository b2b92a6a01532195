package unnamed;

// The processor a media request is for (PlaybackRequest's media shape); nothing built reads it yet.
public class PlaybackProcessor {
}
