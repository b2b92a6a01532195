/*
 * Two roles share one class. As a Callable it loads all scripts, applies one change chosen by
 * kind, and saves the whole list back. As a Consumer it reacts to a disc menu's open state. first
 * and second are cast according to the kind, so passing the wrong types throws ClassCastException.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import com.tornerix.android.tv.R;

/**
 * A change of the mpv_scripts store. Kind 7 renames a script (first, the new title second), 8 swaps
 * a script with its neighbour (first, second), 9 adds a command button (title first, command second).
 * Kind 6 is the end of a disc menu open (first the screen, second its disc player).
 */
public final class ActionCallback implements Callable<Object>, Consumer<OpenState> {
    public final Object first;
    public final Object second;
    public final byte kind;

    public ActionCallback(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        List<MpvScript> scripts = MpvScripts.getAll();
        switch (kind) {
            case 7:
                // Scripts are matched by id rather than by object identity, so a copy of the
                // script works; every entry with that id is renamed to the trimmed title.
                for (MpvScript script : scripts) if (script.id.equals(((MpvScript) first).id)) script.title = ((String) second).trim();
                break;
            case 8:
                int from = indexOf(scripts, (MpvScript) first);
                int to = indexOf(scripts, (MpvScript) second);
                // If either script is absent the order is kept, though the list is still saved.
                if (from >= 0 && to >= 0) Collections.swap(scripts, from, to);
                break;
            default:
                // Every kind other than 7 and 8 lands here. The new script gets a fresh random id
                // and is appended at the end, with its title and command trimmed.
                scripts.add(new MpvScript(UUID.randomUUID().toString(), ((String) first).trim(), ((String) second).trim(), false));
                break;
        }
        // Saved unconditionally, even when nothing changed.
        MpvScripts.save(scripts);
        return null;
    }

    // A disc menu that the disc refused or that did not open in time shows the same message as a
    // refused key (guess: the code of kind 6 exists nowhere).
    @Override
    public void accept(OpenState state) {
        // Every other open state passes silently.
        if (state == OpenState.UNAVAILABLE || state == OpenState.TIMED_OUT) {
            Notify.show(R.string.play_disc_menu_unavailable);
        }
    }

    private static int indexOf(List<MpvScript> scripts, MpvScript item) {
        // Returns the position of the first script with the same id, or -1 if there is none.
        for (int i = 0; i < scripts.size(); i++) if (scripts.get(i).id.equals(item.id)) return i;
        return -1;
    }
}
