/*
 * Matches an episode's url against a fixed target, in one of two modes chosen by kind.
 */
package unnamed;

import com.tornerix.android.tv.bean.Episode;

import java.util.function.Predicate;

// Episodes of a URL: kind 1 those resolved from it (normalized), kind 2 those of that very URL.
public final class UrlPredicate implements Predicate<Object> {

    public final String url;
    public final byte kind;

    public UrlPredicate(String url, byte kind) {
        this.url = url;
        this.kind = kind;
    }

    @Override
    public boolean test(Object item) {
        String value = ((Episode) item).getUrl();
        // Kind 1 compares only marked urls, after normalizing them. Any other kind compares the
        // raw url exactly, and a null episode url then throws NullPointerException.
        return kind == 1 ? Cipher2Helper.isMarked(value) && Cipher2Helper.normalize(value).equals(url) : value.equals(url);
    }
}
