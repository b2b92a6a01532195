/*
 * Maps a cookie entry string to its name.
 */
package unnamed;

import java.util.function.Function;

// Kind 19: a cookie entry ("name=value") to its name.
public final class EntryKeyMapper implements Function {
    public final byte kind;

    public EntryKeyMapper(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        // The entry is trimmed first, so " a=1" gives "a". Without an '=' the whole trimmed entry
        // comes back, and "=x" gives an empty name.
        String entry = ((String) obj).trim();
        int at = entry.indexOf('=');
        return at < 0 ? entry : entry.substring(0, at);
    }
}
