package unnamed;

import android.content.SharedPreferences;

import com.github.ralmelia.utils.Prefers;

// The saved settings of the translation services.
public final class TranslationPrefs {

    private TranslationPrefs() {
    }

    public static SharedPreferences get() {
        return Prefers.getPrefers();
    }

    // A service's saved switch and credentials ("<NAME>_enabled", "<NAME>_key", "<NAME>_account").
    public static ChunkWrapper load(SharedPreferences prefs, TranslationProvider provider, CredentialStore store, Object defaults) {
        String name = provider.name();
        return new ChunkWrapper(provider, prefs.getBoolean(name + "_enabled", false), new ApiCredentials(prefs.getString(name + "_key", ""), prefs.getString(name + "_account", "")));
    }
}
