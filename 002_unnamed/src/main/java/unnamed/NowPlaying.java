/*
 * Immutable holder of four strings; nothing here checks them, so any may be null if the caller
 * passes null.
 */
package unnamed;

// What the VOD screen plays: the VOD's name, the episode's name, the flag and the episode's URL.
public final class NowPlaying {

    public final String vodName;
    public final String episodeName;
    public final String flag;
    public final String url;

    public NowPlaying(String vodName, String episodeName, String flag, String url) {
        this.vodName = vodName;
        this.episodeName = episodeName;
        this.flag = flag;
        this.url = url;
    }
}
