/*
 * Writes and reads the app's backups. save serialises the current Backup to UTF-8 JSON, names the
 * file after its hash and gzips it into folder(). list finds those files by a name pattern, and
 * restore reads one back and applies it. Because the name comes from the content, saving identical
 * data twice writes to the same file.
 */
package unnamed;

import android.util.Base64;

import com.github.ralmelia.utils.Archive;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Backup;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Backup files: the gzip of a Backup's JSON, named by the URL-safe Base64 of its SHA-256 (43
 * characters) plus .bak, in the app's backup folder.
 */
public final class Backups {

    private Backups() {
    }

    public static File folder() {
        File dir = App.instance.getExternalFilesDir("backup");
        // Falls back to internal storage when there is no external files directory. mkdirs runs on
        // every call, so the folder exists before any read or write.
        if (dir == null) dir = new File(App.instance.getFilesDir(), "backup");
        dir.mkdirs();
        return dir;
    }

    public static File save() throws Exception {
        byte[] data = Backup.create().toString().getBytes(StandardCharsets.UTF_8);
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(data);
        // A 32-byte hash encodes to 43 unpadded URL-safe characters, which is exactly the name
        // that list's pattern accepts.
        File file = new File(folder(), Base64.encodeToString(hash, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP) + ".bak");
        if (!Archive.gzipCompress(data, file)) throw new IllegalStateException(file.getName());
        return file;
    }

    // The backup files, newest first.
    public static List<File> list() {
        File[] files = folder().listFiles(file -> file.isFile() && file.getName().matches("[A-Za-z0-9_-]{43}\\.bak"));
        List<File> items = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        // Sorts by modification time in descending order. Long.compare avoids the overflow that
        // subtracting the timestamps could cause.
        items.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return items;
    }

    // True when the file held configs and they replaced the tables.
    public static boolean restore(File file) {
        Backup backup = Backup.objectFrom(Archive.readGzip(file));
        // A backup whose config is empty is turned down before restore, so the current tables are
        // left as they are.
        if (backup.getConfig().isEmpty()) return false;
        backup.restore();
        return true;
    }
}
