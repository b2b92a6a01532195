/*
 * create() always throws IOException, so no instance is ever built through it and callers always
 * take the failure path. errorMessage maps any such failure to one string resource without reading
 * the exception.
 */
package unnamed;

import com.tornerix.android.tv.R;

import java.io.IOException;

// Makes the translation engine for a track translation. The engines (the track readers and the services' clients
// that translate cue by cue) are not in this project, so making one fails and the panel says so.
public final class EngineFactory {
    public final EngineHandle engine;

    private EngineFactory(EngineHandle engine) {
        this.engine = engine;
    }

    public static EngineFactory create() throws IOException {
        throw new IOException("no translation engine");
    }

    // The message shown for a failed create().
    public static int errorMessage(IOException e) {
        return R.string.translation_engine_missing;
    }
}
