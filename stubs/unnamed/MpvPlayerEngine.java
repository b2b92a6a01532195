package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the mpv engine: libmpv is a native library that doesn't ship. It renders nothing and
 * plays nothing; it records the properties it is set and the commands it is sent, and its scripts
 * report no status.
 */
public class MpvPlayerEngine {

    public final Map<String, String> properties = new LinkedHashMap<>();
    public final List<String> commands = new ArrayList<>();
    public final Scripts scripts = new Scripts();

    public void setProperty(String name, String value) {
        // The value is only stored; a name set twice keeps its first place in the map but takes
        // the later value.
        properties.put(name, value);
    }

    public void command(String command) {
        commands.add(command);
    }

    // The scripts the engine loaded; a stand-in engine runs none, so none has a status.
    public static final class Scripts {
        public ScriptStatus getScriptStatus(String id) {
            return null;
        }
    }
}
