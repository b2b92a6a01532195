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

    public static ChunkWrapper entry(Chunk2 service) {
        return build(prefs(), service, null, null);
    }

    public static ChunkWrapper build(SharedPreferences prefs, Chunk2 service, CredentialStore store, Object config) {
        boolean enabled = Boolean.parseBoolean(prefs.getString(service.name() + "_enabled", "false"));
        String endpoint = prefs.getString(service.name() + "_endpoint", "").trim();
        return new ChunkWrapper(service, enabled, endpoint.isEmpty() ? service.defaultEndpoint : endpoint, prefs.getString(service.keyName(), "").trim());
    }

    public static List<ChunkWrapper> listServices() {
        List<ChunkWrapper> entries = new ArrayList<>();
        for (Chunk2 service : ServiceOrder.read("translation_audio_order", Chunk2.class)) entries.add(entry(service));
        return entries;
    }

    public static void update(List list) {
        ServiceOrder.write("translation_audio_order", list);
    }
}
