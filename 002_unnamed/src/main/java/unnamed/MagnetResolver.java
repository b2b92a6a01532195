/*
 * Each call checks whether the magnet task has written its torrent file yet, and returns that file
 * once it has content.
 */
package unnamed;

import com.github.ralmelia.runtime.ThunderRuntime;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

// Kind 9: the torrent file a magnet task has saved, or an IOException while the module is still
// fetching it, so that Retry asks again.
public final class MagnetResolver implements Callable<File> {

    public final ThunderRuntime runtime;
    public final ThunderRuntime.Task task;
    public final byte kind;

    public MagnetResolver(ThunderRuntime runtime, ThunderRuntime.Task task, byte kind) {
        this.runtime = runtime;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public File call() throws IOException {
        File file = task.getSaveFile();
        // File.length gives 0 for a missing file as well as for an empty one, so both count as not
        // saved yet.
        if (file.length() > 0) return file;
        // The message names the task's real URL, so a final failure shows which magnet never
        // produced its torrent.
        throw new IOException("Torrent of " + task.getRealUrl() + " not saved yet");
    }
}
