/*
 * Runs the app self-update and module-update checks. check is the entry point: the first automatic
 * call starts checkModuleUpdates once, and when the "update" preference allows it, checkRelease
 * runs on a Task, compares the published tag with versionName and hands a newer release to
 * prepareDownload. Results come back through App.post, which stores the release, notes and any
 * verified cached file, then calls showDialog on the activity in activityRef.
 */
package unnamed;

import android.os.Bundle;
import android.os.CancellationSignal;

import androidx.appcompat.app.AppCompatActivity;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.utils.RuntimeInstaller;
import com.github.ralmelia.net.Download;
import com.github.ralmelia.utils.Path;
import com.github.ralmelia.utils.Prefers;
import com.github.ralmelia.utils.RuntimeModule;
import com.github.ralmelia.utils.Task;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;

public final class UpdateChecker {

    /**
     * Weak references let a finished activity or a dismissed dialog be collected; every reader
     * checks get() for null.
     */
    public WeakReference dialogRef = new WeakReference<>(null);
    public WeakReference activityRef = new WeakReference<>(null);
    public FileNameChecker release;
    public String releaseNotes;
    public File downloadFile;
    public int progress;
    public boolean checking;
    /**
     * Set in check before checkRelease is queued and cleared by a posted task on each path out of
     * checkRelease, so check never queues a second release check meanwhile.
     */
    public boolean pendingCheck;
    /**
     * Limits the automatic module check to once per instance; manual calls never set it.
     */
    public boolean checkedOnce;
    public boolean dialogShown;
    public EnumMap moduleUpdates;

    public static EnumMap findUpdates(List moduleList, JSONObject releases) throws IOException {
        EnumMap updates = new EnumMap<>(RuntimeModule.class);
        for (RuntimeModule module : (List<RuntimeModule>) moduleList) {
            JSONObject asset = RuntimeInstaller.parseCatalog(module, releases);
            if (asset != null) {
                long currentVersion = module.getVersionCode();
                long remoteVersion = asset.optLong("versionCode");
                // A module counts only if its installed versionCode is positive and the remote one
                // beats both it and the value stored under module_update_<id>. Example: installed
                // 5 and remote 7 with 7 stored is skipped; with 6 stored it is included.
                if (currentVersion > 0L && remoteVersion > currentVersion && remoteVersion > Prefers.getLong("module_update_" + module.id)) {
                    updates.put(module, remoteVersion);
                }
            }
        }
        return updates;
    }

    public final void prepareDownload(JSONObject release, String fileName) throws IOException {
        String tagName = release.optString("tag_name");
        // A leading v is dropped, so tag v2.3 gives version 2.3.
        String version = tagName.startsWith("v") ? tagName.substring(1) : tagName;
        String body = release.optString("body");
        StringBuilder notes = new StringBuilder();
        String[] lines = body.split("\\r?\\n");
        boolean found = false;
        boolean skipSection = false;
        int size = lines.length;

        // When the body is split into TV and mobile sections, only the mobile section is kept.
        for (int i = 0; i < size; i++) {
            String line = lines[i];
            String trimmed = line.trim();
            if (!trimmed.startsWith("# \u96fb\u8996\u7248 ") && !trimmed.startsWith("# \u624b\u6a5f\u7248 ")) {
                // Any other "# " heading ends the kept section.
                if (trimmed.startsWith("# ")) {
                    skipSection = false;
                } else {
                    if (skipSection && !trimmed.isEmpty()) {
                        if (notes.length() > 0) {
                            notes.append('\n');
                        }

                        String cleanLine = (trimmed.startsWith("* ") || trimmed.startsWith("- ")) ? "\u2022 " + trimmed.substring(2) : trimmed;
                        notes.append(cleanLine);
                    }
                }
            } else {
                found = true;
                // Both headings need a trailing space. skipSection turns true only for the heading
                // tested here, so only lines under that heading are kept.
                skipSection = trimmed.startsWith("# \u624b\u6a5f\u7248 ");
            }
        }

        String parsedNotes;

        // With neither heading, the whole trimmed body is used. If only the other heading appears,
        // the notes end up empty.
        if (found) {
            parsedNotes = notes.toString();
        } else {
            parsedNotes = body.trim();
        }

        JSONObject asset = ReleaseParser.findAsset(fileName, release);
        // A JSON null digest becomes "" because optString would return the text "null" for it.
        FileNameChecker update = new FileNameChecker(version, asset.optString("browser_download_url"), asset.isNull("digest") ? "" : asset.optString("digest"), asset.optLong("size"));
        File subDir = Storage.subDir(Path.cache(), "app");
        File cacheFile = update.getFile(subDir);

        // A cached file is only reused when it passes the check; otherwise it is dropped.
        try (Closeable closeable = Download.retain(cacheFile)) {
            if (cacheFile.isFile()) {
                try {
                    // Only an IOException from install discards the cached file. Any other
                    // exception leaves this method and reaches checkRelease's catch.
                    update.install(App.instance, cacheFile);
                } catch (IOException e) {
                    Path.deleteIfExists(cacheFile);
                    cacheFile = null;
                }
            } else {
                cacheFile = null;
            }
        }
        File downloaded = cacheFile;
        // The shared fields are written only inside the posted task, never directly from the Task
        // thread running this method.
        App.post(() -> {
            this.release = update;
            releaseNotes = parsedNotes;
            downloadFile = downloaded;
            pendingCheck = false;
            showDialog((AppCompatActivity) activityRef.get());
        });
    }

    /**
     * Fetches the latest release named by the manifest meta-data "com.tornerix.update.release"
     * (empty: no check) and prepares the app APK of this ABI from it.
     */
    public final void checkRelease() {
        try {
            android.os.Bundle metadata = App.instance.getPackageManager().getApplicationInfo(App.instance.getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData;
            // Missing meta-data or a missing key yields an empty URL, which skips the fetch.
            String url = metadata == null ? "" : metadata.getString("com.tornerix.update.release", "");
            if (!url.isEmpty()) {
                JSONObject release = RuntimeInstaller.fetchCatalog(url, new CancellationSignal());
                String tag = release.optString("tag_name");
                if (isNewer(tag.startsWith("v") ? tag.substring(1) : tag, App.instance.getPackageManager().getPackageInfo(App.instance.getPackageName(), 0).versionName)) {
                    // The ABI has '-' turned into '_', so arm64-v8a asks for app-arm64_v8a.apk.
                    prepareDownload(release, "app-" + RuntimeInstaller.getAbi().replace('-', '_') + ".apk");
                    // Returns without the final post because prepareDownload's posted task already
                    // clears pendingCheck.
                    return;
                }
            }
        } catch (Exception e) {
            // Any failure, including a NumberFormatException from isNewer, still falls through to
            // clear pendingCheck.
            e.printStackTrace();
        }
        App.post(() -> pendingCheck = false);
    }

    // Only a release above the app's version is offered: "5.10" is above "5.9.3", "5.9.2" is not.
    private static boolean isNewer(String release, String current) {
        String[] got = release.split("\\."), have = current.split("\\.");
        for (int i = 0; i < Math.max(got.length, have.length); i++) {
            // Each dot part keeps only its leading digits behind a "0", so "3-beta" reads 3 and an
            // empty part reads 0; a missing part counts as 0. As a result, "1.2" against "1.2.0"
            // returns false, and a digit run too long for a long throws.
            long a = i < got.length ? Long.parseLong("0" + got[i].replaceAll("\\D.*", "")) : 0, b = i < have.length ? Long.parseLong("0" + have[i].replaceAll("\\D.*", "")) : 0;
            if (a != b) return a > b;
        }
        return false;
    }

    public final void checkModuleUpdates() {
        try {
            RuntimeModule.refresh();
            List moduleList = Arrays.stream(RuntimeModule.values()).filter(new ModuleFilter((byte) 1)).collect(Collectors.toList());
            if (!moduleList.isEmpty()) {
                JSONObject releases = RuntimeInstaller.fetchLatest(new CancellationSignal());
                if (releases != null) {
                    EnumMap updates = findUpdates(moduleList, releases);
                    // An empty result posts nothing, so moduleUpdates is never set to an empty
                    // map; failures are only printed.
                    if (!updates.isEmpty()) {
                        App.post(() -> {
                            moduleUpdates = updates;
                            showModuleNotice();
                        });
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    public final void dismissDialog() {
        UpdateDialog dialog = (UpdateDialog) this.dialogRef.get();
        // The reference is cleared first so showDialog can attach a new dialog;
        // dismissAllowingStateLoss also works after the activity has saved state.
        this.dialogRef.clear();
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    public final void updateProgress(int value) {
        this.progress = value;
        UpdateDialog dialog = (UpdateDialog) this.dialogRef.get();
        if (dialog != null) {
            // progress is stored even with no dialog; the dialog also receives dialogShown and
            // whether a downloaded file exists.
            dialog.setProgress(value, this.dialogShown, this.downloadFile != null);
        }
    }

    public final void check(AppCompatActivity activity, boolean manual) {
        if (!manual && !this.checkedOnce) {
            this.checkedOnce = true;
            Task.execute(this::checkModuleUpdates);
        }

        if (manual) {
            Notify.show(R.string.update_check);
            // A manual check turns the "update" preference back on, so it proceeds even if
            // automatic checks were switched off.
            Prefers.put("update", Boolean.TRUE);
        }

        if (Prefers.getBoolean("update", true)) {
            // A new check starts only with no dialog shown, no check running and no file ready;
            // otherwise a manual call just shows the dialog again.
            if (!this.dialogShown && !this.checking && this.downloadFile == null) {
                this.activityRef = new WeakReference<>(activity);
                // The "update" tag lookup catches a fragment the manager holds that dialogRef no
                // longer points to.
                if (!this.pendingCheck && this.dialogRef.get() == null && activity.getSupportFragmentManager().findFragmentByTag("update") == null) {
                    this.pendingCheck = true;
                    Task.execute(this::checkRelease);
                }
            } else if (manual) {
                this.showDialog(activity);
            }
        }
    }

    public final void showModuleNotice() {
        // Without an activity, moduleUpdates is kept for a later call.
        if (this.moduleUpdates != null && App.instance.activity != null) {
            // ValueMapper type 10 maps each module to a CharSequence, and the results are joined
            // with ", " as in "A, B".
            List updateNameList = (List) this.moduleUpdates.keySet().stream().map(new ValueMapper((byte) 10, this)).collect(Collectors.toList());

            StringBuilder updateNames = new StringBuilder();

            Iterator updateNameIterator = updateNameList.iterator();

            if (updateNameIterator.hasNext()) {
                while (true) {
                    updateNames.append((CharSequence) updateNameIterator.next());
                    if (!updateNameIterator.hasNext()) {
                        break;
                    }
                    updateNames.append((CharSequence) ", ");
                }
            }

            String updatedLabel = ResourceUtil.getString(R.string.module_update_notice, new Object[]{updateNames.toString()});
            Notify.show(updatedLabel);
            ((EnumMap<RuntimeModule, Long>) this.moduleUpdates).forEach((module, version) -> Prefers.put("module_update_" + module.id, version));
            this.moduleUpdates = null;
        }
    }

    public final void showDialog(AppCompatActivity activity) {
        // Fragment transactions after state save throw, so showing is skipped for a missing,
        // finishing, destroyed or state-saved activity, or while a dialog is already referenced.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && !activity.getSupportFragmentManager().isStateSaved() && this.dialogRef.get() == null) {
            UpdateDialog updateDialog = (UpdateDialog) activity.getSupportFragmentManager().findFragmentByTag("update");
            // An existing "update" fragment is adopted as it is. Only a new one reads
            // release.version, so release must already be set on that path.
            if (updateDialog == null) {
                updateDialog = new UpdateDialog();
                updateDialog.setArguments(new Bundle());
                String title = ResourceUtil.getString(R.string.update_version, new Object[]{this.release.version});
                updateDialog.getArguments().putString("title", title);
                updateDialog.getArguments().putString("desc", this.releaseNotes);
                updateDialog.show(activity.getSupportFragmentManager(), "update");
            }
            this.dialogRef = new WeakReference<>(updateDialog);
        }
    }

}
