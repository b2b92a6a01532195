/*
 * Copies a picked document into a script file and, for a new script, adds it to the saved script
 * list. The file goes to the path in replace, or to a file named after the document under the mpv
 * scripts folder. Only the new-file path touches MpvScripts: it reads the whole list, appends one
 * entry and saves the list back.
 */
package unnamed;

import android.net.Uri;

import com.github.ralmelia.utils.Path;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * The script manager's import (ImportCallback kind 22): the picked file is copied under mpv/scripts, over
 * the script file it replaces when replace names one; a new file is stored as a script of the open tab.
 */
public final class ScriptImport implements Callable<Object> {
    public final Uri uri;
    public final String replace;
    public final boolean automatic;

    public ScriptImport(Uri uri, String replace, boolean automatic) {
        this.uri = uri;
        this.replace = replace;
        this.automatic = automatic;
    }

    @Override
    public Object call() throws Exception {
        // new File(...).getName() keeps only the last path component, so a reported name like
        // "a/b.lua" is written as "b.lua" directly in the scripts folder.
        String name = new File(DanmakuParser.getName(uri, uri.getLastPathSegment())).getName();
        File file = replace != null ? new File(replace) : Path.mpv("scripts/" + name);
        Path.writeAtomically(file, Path.open(uri, uri.toString()));
        // A replacement keeps the existing list entry, so no second entry is added for that path.
        if (replace != null) return null;
        List<MpvScript> scripts = MpvScripts.getAll();
        // Each entry gets a random UUID. Importing the same file name twice overwrites the file
        // but adds two entries.
        scripts.add(new MpvScript(UUID.randomUUID().toString(), name, file.getAbsolutePath(), automatic));
        MpvScripts.save(scripts);
        return null;
    }
}
