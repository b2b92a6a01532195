/*
 * Keeps AI-subtitle recognition models on disk: finds each model's folder, checks whether it holds
 * files, removes folders and downloads models. download fetches a zip into the cache and unpacks
 * it into a sibling .tmp folder. Only then does it replace the model folder, so a failed fetch or
 * unpack leaves the previous model in place. The downloading flag and the single-thread executor
 * are shared state for callers, and ModelManagerTask clears the flag when its run ends.
 */
package unnamed;

import android.os.CancellationSignal;
import android.text.TextUtils;

import com.github.ralmelia.net.Download;
import com.github.ralmelia.utils.Archive;
import com.github.ralmelia.utils.Path;
import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.App;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The AI-subtitle recognition models, one folder per language (SubtitleModel.getName()) under the
 * app's files folder. A model is fetched as a zip from the address the preference
 * ai_subtitle_model_url names (NAME.zip under it) and unpacked into its folder; downloading lets one
 * download run at a time.
 */
public final class ModelManager {

    /**
     * Created eagerly, so every caller shares one flag and one executor.
     */
    private static final ModelManager INSTANCE = new ModelManager();

    public final AtomicBoolean downloading = new AtomicBoolean();
    /**
     * A single worker thread, so tasks submitted here run one after another.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ModelManager getInstance() {
        return INSTANCE;
    }

    public File resolveDir(String name) {
        return new File(new File(App.context.getFilesDir(), "ai_subtitle"), name);
    }

    // A model is there once its folder holds a file.
    public boolean isAvailable(SubtitleModel model) {
        // listFiles returns null for a missing or unreadable folder, and that counts as
        // unavailable, as does an empty folder.
        File[] files = resolveDir(model.getName()).listFiles();
        return files != null && files.length > 0;
    }

    public static void remove(File dir) {
        Path.clear(dir);
    }

    // Downloads the model's zip and unpacks it into a new folder that then takes the model's place.
    public void download(SubtitleModel model, Download.ProgressListener listener) throws IOException {
        String base = Prefers.getString("ai_subtitle_model_url");
        // This check comes before any file is touched, so a missing address leaves the current
        // model alone.
        if (TextUtils.isEmpty(base)) throw new IOException("No model address is set");
        File dir = resolveDir(model.getName());
        File zip = new File(Path.cache(), "ai_subtitle_" + model.getName() + ".zip");
        // The temporary folder sits beside the model folder; for example ai_subtitle/en.tmp sits
        // beside ai_subtitle/en.
        File unpacked = new File(dir.getPath() + ".tmp");
        try {
            // Trailing slashes are stripped so exactly one slash precedes the file name; for
            // example, base "m//" and model "en" give "m/en.zip". The new CancellationSignal is
            // never cancelled here, so this call cannot be stopped from this method.
            new Download(base.replaceAll("/+$", "") + "/" + model.getName() + ".zip", zip).get(new CancellationSignal(), listener);
            // Any leftover folder from an earlier failed run is cleared before unpacking.
            remove(unpacked);
            // The entry count and total size limits are passed their types' maximum values.
            Archive.extractZip(zip, unpacked, Integer.MAX_VALUE, Long.MAX_VALUE);
            // The old model is removed only after the unpack has succeeded.
            remove(dir);
            Path.move(unpacked, dir);
        } finally {
            remove(zip);
            remove(unpacked);
        }
    }
}
