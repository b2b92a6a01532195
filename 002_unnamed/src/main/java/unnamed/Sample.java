/*
 * Enum of subtitle services, each with a token flag, two string resources, a preference key
 * builder and a token check.
 */
package unnamed;

import com.tornerix.android.tv.R;

import java.util.Locale;

/**
 * The online subtitle services. Only ASSRT has a search back end (AssrtResponse); the dialogs key
 * their preferences and results by the constant's name.
 */
public enum Sample {
    ASSRT(true, R.string.subtitle_service_assrt, R.string.subtitle_service_assrt);

    public final boolean needsToken;
    public final int titleRes;
    public final int nameResId;

    Sample(boolean needsToken, int titleRes, int nameResId) {
        this.needsToken = needsToken;
        this.titleRes = titleRes;
        this.nameResId = nameResId;
    }

    public String prefKey(String key) {
        // ASSRT with key "token" gives "subtitle_assrt_token"; Locale.ROOT keeps the lowercasing
        // the same under any device locale.
        return "subtitle_" + name().toLowerCase(Locale.ROOT) + "_" + key;
    }

    // A service without a token is always usable; one with a token needs a non-blank one.
    public boolean isValid(String token) {
        // A whitespace-only token fails: "  " trims to empty.
        return !needsToken || (token != null && !token.trim().isEmpty());
    }
}
