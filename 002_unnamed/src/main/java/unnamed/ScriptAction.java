/*
 * Callable that loads all stored scripts and finds the first whose id equals the item's. It
 * deletes that entry or flips its hidden or enabled flag; any kind other than 0 or 1 flips
 * enabled. It then saves the list.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.Callable;

// A change of one script in the mpv_scripts store. Kind 0 deletes it, 1 hides or shows it, 2 enables or disables it.
public final class ScriptAction implements Callable<Object> {
    public final MpvScript item;
    public final byte kind;

    public ScriptAction(MpvScript item, byte kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        List<MpvScript> scripts = MpvScripts.getAll();
        for (int i = 0; i < scripts.size(); i++) {
            MpvScript script = scripts.get(i);
            // Only the stored copy's flags are flipped; the item's own flags are not read.
            if (!script.id.equals(item.id)) continue;
            switch (kind) {
                case 0:
                    scripts.remove(i);
                    break;
                case 1:
                    script.hidden = !script.hidden;
                    break;
                default:
                    script.enabled = !script.enabled;
                    break;
            }
            break;
        }
        // The list is saved even when no id matched.
        MpvScripts.save(scripts);
        return null;
    }
}
