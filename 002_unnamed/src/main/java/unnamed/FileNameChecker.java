/*
 * Describes a downloadable update. download fetches the URL into the given file, capped at the
 * expected size, and reports whole-percent progress to UpdateHolder.checker. It then verifies the
 * file through install, so a size or checksum mismatch fails the download.
 */
package unnamed;

import android.content.Context;
import android.os.CancellationSignal;

import com.github.ralmelia.net.Download;

import java.io.File;
import java.io.IOException;

/**
 * An app release APK: its version, URL, sha256 digest and size. It is saved as
 * "update-<version digits>.apk" in the app cache folder.
 */
public final class FileNameChecker {

    public final String version;
    public final RuntimeAsset asset;

    public FileNameChecker(String version, String url, String digest, long size) {
        this.version = version;
        this.asset = new RuntimeAsset(version, url, size, digest);
    }

    public static boolean isValid(File file) {
        // Accepts only names such as update-123.apk, so cached files of any other shape are not
        // taken for updates.
        return file.isFile() && file.getName().matches("update-[0-9]+\\.apk");
    }

    public File getFile(File dir) {
        // Non-digits are stripped, so version "1.2.3" becomes update-123.apk, which isValid
        // accepts. A version with no digits gives update-.apk, which isValid rejects.
        return new File(dir, "update-" + version.replaceAll("[^0-9]", "") + ".apk");
    }

    // The file must have the release's size and checksum.
    public void install(Context context, File file) throws IOException {
        asset.verify(file);
    }

    public void download(Context context, File file) throws IOException {
        new Download(asset.url, file).maxBytes(asset.size).get(new CancellationSignal(), (total, current, percent) -> UpdateHolder.checker.updateProgress((int) percent));
        install(context, file);
    }
}
