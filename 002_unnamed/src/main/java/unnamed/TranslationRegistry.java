/*
 * Reads the audio translation services' settings from the app preferences and lists them in the
 * order saved under translation_audio_order. For each service, build reads its enabled flag,
 * endpoint and key as strings, trims them, and falls back to the service's default endpoint.
 * update writes a new order back under the same key, which listServices reads next time.
 */
package unnamed;

import android.content.SharedPreferences;

import com.github.ralmelia.utils.Prefers;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio translation services in their saved order, read from the preferences NAME_enabled,
 * NAME_endpoint and NAME_key (DOUBAO: doubao_voice_key).
 */
public final class TranslationRegistry {

    private TranslationRegistry() {
    }

    public static SharedPreferences prefs() {
        return Prefers.getPrefers();
    }

    public static String currentLanguage() {
        return LocalServiceRegistry.language();
    }

    public static AudioServiceEntry entry(AudioTranslationService service) {
        // Uses the shared preferences, with no credential store or config.
        return build(prefs(), service, null, null);
    }

    /**
     * Only prefs and service shape the result.
     */
    public static AudioServiceEntry build(SharedPreferences prefs, AudioTranslationService service, CredentialStore store, Object config) {
        // The flag is stored as a string. Only "true", in any letter case, turns the service on; a
        // missing entry means off.
        boolean enabled = Boolean.parseBoolean(prefs.getString(service.name() + "_enabled", "false"));
        String endpoint = prefs.getString(service.name() + "_endpoint", "").trim();
        // A blank or whitespace-only endpoint falls back to the service default; e.g. "  " trims
        // to empty and yields defaultEndpoint. The key's preference name comes from the service,
        // and a missing key becomes an empty string.
        return new AudioServiceEntry(service, enabled, endpoint.isEmpty() ? service.defaultEndpoint : endpoint, prefs.getString(service.keyName(), "").trim());
    }

    public static List<AudioServiceEntry> listServices() {
        List<AudioServiceEntry> entries = new ArrayList<>();
        // One entry per service in saved order; each entry reads the preferences again.
        for (AudioTranslationService service : ServiceOrder.read("translation_audio_order", AudioTranslationService.class)) entries.add(entry(service));
        return entries;
    }

    public static void update(List list) {
        ServiceOrder.write("translation_audio_order", list);
    }
}
