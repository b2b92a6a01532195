/*
 * Renames a saved script: on call it loads every script, rewrites the title and command of each
 * one whose id matches the held script's, and saves the whole list back.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.Callable;

// Kind 11: a command button gets a new title and command.
public final class EditCallback implements Callable<Object> {
    public final MpvScript script;
    public final String title;
    public final String command;
    public final byte kind;

    public EditCallback(MpvScript script, String title, String command, byte kind) {
        this.script = script;
        this.title = title;
        this.command = command;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        List<MpvScript> scripts = MpvScripts.getAll();
        for (MpvScript item : scripts) {
            if (!item.id.equals(script.id)) continue;
            item.title = title.trim();
            item.command = command.trim();
        }
        MpvScripts.save(scripts);
        return null;
    }
}
