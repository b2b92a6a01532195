/*
 * Immutable value holding one parsed entry's code, title, url and enabled flag, each set once by
 * the constructor.
 */
package unnamed;

public final class ParsedItem {

    public final int code;

    public final String title;

    public final String url;

    public final boolean enabled;

    public ParsedItem(int code, String title, String url, boolean enabled) {
        this.code = code;
        this.title = title;
        this.url = url;
        this.enabled = enabled;
    }
}
