/*
 * Reads each translation service's settings from the app's shared preferences and wraps them in
 * ServiceEntry objects. Every value is stored as a string, including the enabled flag. entry
 * builds one service's entry, services walks the order saved by ServiceOrder under
 * translation_text_order and calls entry for each, and refresh writes a new order back under the
 * same key.
 */
package unnamed;

import android.content.SharedPreferences;

import com.github.ralmelia.utils.Prefers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The text translation services in their saved order, read from the preferences
 * NAME_enabled|model|endpoint|key; target_language names the language to translate into.
 */
public final class LocalServiceRegistry {

    /**
     * This is the enum's declaration order, not the user's saved order, which services() returns.
     */
    public static final List<LocalTranslationService> SERVICES = Arrays.asList(LocalTranslationService.values());
    // The languages the translation panel offers to translate into.
    public static final List<String> TARGET_LANGUAGES = Arrays.asList("zh-CN", "zh-TW", "en", "ja", "ko", "fr", "de", "es", "ru");

    private LocalServiceRegistry() {
    }

    public static SharedPreferences prefs() {
        return Prefers.getPrefers();
    }

    public static String language() {
        String language = prefs().getString("target_language", "");
        // An empty stored value falls back to the device locale's bare language code. For example,
        // a Chinese locale gives "zh", which is not one of TARGET_LANGUAGES.
        return language.isEmpty() ? Locale.getDefault().getLanguage() : language;
    }

    public static ServiceEntry entry(LocalTranslationService service) {
        SharedPreferences prefs = prefs();
        String prefix = service.name() + "_";
        // Anything other than "true" (case ignored) reads as disabled, and so does a missing key.
        boolean enabled = Boolean.parseBoolean(prefs.getString(prefix + "enabled", "false"));
        String model = prefs.getString(prefix + "model", service.defaultModel);
        // The endpoint and the key are trimmed, but the model is not.
        String endpoint = prefs.getString(prefix + "endpoint", "").trim();
        // A blank endpoint falls back to the service's default. For CUSTOM and CLOUDFLARE that
        // default is empty, so their endpoint stays empty until one is typed in.
        return new ServiceEntry(service, enabled, model, endpoint.isEmpty() ? service.defaultEndpoint : endpoint, prefs.getString(prefix + "key", "").trim());
    }

    public static List<ServiceEntry> services() {
        List<ServiceEntry> entries = new ArrayList<>();
        for (LocalTranslationService service : ServiceOrder.read("translation_text_order", LocalTranslationService.class)) entries.add(entry(service));
        return entries;
    }

    // Saves the order of the list (of services, or of their entries).
    public static void refresh(List list) {
        ServiceOrder.write("translation_text_order", list);
    }
}
