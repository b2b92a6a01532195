/*
 * Downloads, verifies, installs and removes optional runtime modules for the host app. Built-in
 * modules are split APKs of the host package, and external modules are separate packages. Built-in
 * modules get their metadata from a release listing looked up by tag, and external ones from a
 * JSON catalog named in manifest metadata. download checks the file against that metadata, and
 * install or installBundle hands it to commitSession, which writes a PackageInstaller session. The
 * installer reports back through onReceive. Pending confirmations and removals are kept in shared
 * preferences so resume can continue them once an activity is in front.
 */
package com.tornerix.android.tv.utils;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;
import com.github.ralmelia.net.OkHttp;
import com.github.ralmelia.utils.Prefers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.app.NotificationCompat;
import androidx.core.content.PermissionChecker;

import com.github.ralmelia.net.Download;
import com.github.ralmelia.utils.RuntimeModule;

import unnamed.Task;
import unnamed.ReleaseParser;
import unnamed.ErrorLogger;
import unnamed.Notify;
import unnamed.RuntimeAsset;
import unnamed.ShutdownTask;
import unnamed.Notifier;

/**
 * Acts as the receiver for install results; the static methods do the work, so state between a
 * commit and its result lives only in preferences and the broadcast extras.
 */
public class RuntimeInstaller extends BroadcastReceiver {

    /**
     * Action set on the result intent; onReceive ignores any other action.
     */
    private static final String ACTION = "com.tornerix.android.tv.RUNTIME_INSTALL_RESULT";
    /**
     * Manifest metadata key whose value is the catalog URL read by getCatalogUrl.
     */
    private static final String CATALOG_KEY = "com.tornerix.runtime.catalog";
    /**
     * Catalog JSON keys: a schema number and a modules array whose items carry id, package,
     * compatibility id, version and an artifacts array of abi, minSdk, url, sha256 and size.
     */
    private static final String CATALOG_SCHEMA = "schema";
    private static final String CATALOG_MODULES = "modules";
    private static final String CATALOG_ID = "id";
    private static final String CATALOG_PACKAGE = "packageName";
    private static final String CATALOG_COMPATIBILITY = "compatibilityId";
    private static final String CATALOG_VERSION_CODE = "versionCode";
    private static final String CATALOG_VERSION_NAME = "versionName";
    private static final String CATALOG_ARTIFACTS = "artifacts";
    private static final String CATALOG_ABI = "abi";
    private static final String CATALOG_MIN_SDK = "minSdk";
    private static final String CATALOG_URL = "url";
    private static final String CATALOG_SHA256 = "sha256";
    private static final String CATALOG_SIZE = "size";
    /**
     * The first three keys hold one stored install confirmation (intent URI, package, session id)
     * and are written and cleared together; REMOVE_PACKAGE_KEY holds the package of an external
     * module waiting to be uninstalled.
     */
    private static final String CONFIRM_INTENT_KEY = "runtimeConfirmIntent";
    private static final String CONFIRM_PACKAGE_KEY = "runtimeConfirmPackage";
    private static final String CONFIRM_SESSION_KEY = "runtimeConfirmSession";
    private static final String REMOVE_PACKAGE_KEY = "runtimeRemovePackage";
    /**
     * Separate ids so an update-ready notice and a module confirmation notice don't replace each
     * other.
     */
    private static final int RETRY_NOTIFICATION_ID = 9530;
    private static final int UPDATE_NOTIFICATION_ID = 9529;
    /**
     * Raised by resumeRemoval and reset by finishRemoval; it stops a second removal from being
     * started in the same process while one is running.
     */
    public static boolean removalInProgress;

    /**
     * Chosen by process bitness, not device: a 32-bit process on a 64-bit device gets
     * "armeabi-v7a". Used for APK names, catalog artifact matching and lib/ paths.
     */
    public static String getAbi() {
        return android.os.Process.is64Bit() ? "arm64-v8a" : "armeabi-v7a";
    }

    /**
     * For id "x" in a 64-bit process this gives "runtime-x-arm64_v8a.apk", with the hyphen in the
     * ABI turned into an underscore.
     */
    public static String getApkName(RuntimeModule module) {
        return "runtime-" + module.id + "-" + getAbi().replace('-', '_') + ".apk";
    }

    /**
     * Returns a verified APK inside directory, or null after reporting an error; cancellation and
     * network failures propagate as exceptions. A file already at the destination is reused when
     * it verifies, so a repeat call after a finished download makes no network request.
     */
    public static File download(RuntimeModule module, String version, File directory, CancellationSignal signal, Download.ProgressListener callback) throws IOException {
        // null means no matching asset was found or, for external modules, no catalog is
        // configured.
        JSONObject asset = fetchMetadata(module, version, signal);
        if (asset == null) {
            Notifier.error(module.title + " APK is not published for " + version);
            return null;
        }
        try {
            // Built-in modules take the requested release tag as their version name, which
            // RuntimeAsset then receives below.
            if (!module.isExternal()) asset.put("versionName", version);
        } catch (JSONException e) {
            ErrorLogger.log("Invalid runtime asset", e);
            return null;
        }
        signal.throwIfCanceled();
        // Built-in modules always pass. An external asset must carry a positive versionCode, which
        // parseCatalog enforces, so only an asset lacking one reaches the error at the end.
        if (!module.isExternal() || asset.optLong("versionCode") > 0) {
            RuntimeAsset releaseAsset;
            try {
                // A JSON null digest becomes an empty string so the missing-checksum check below
                // rejects it.
                String digest = asset.isNull("digest") ? "" : asset.optString("digest");
                releaseAsset = new RuntimeAsset(asset.optString("versionName"), asset.optString("browser_download_url"), asset.optLong("size"), digest);
            } catch (IllegalArgumentException e) {
                ErrorLogger.log("Invalid runtime asset", e);
                return null;
            }
            if (releaseAsset.checksum.isEmpty()) {
                Notifier.error("Runtime APK checksum is missing");
                return null;
            }
            if (!directory.isDirectory() && !directory.mkdirs()) {
                Notifier.error("Unable to create runtime download directory");
                return null;
            }
            // External APKs carry their version code in the file name so another catalog version
            // never reuses the old file: code 42 gives "42-runtime-x-arm64_v8a.apk". Built-in
            // names have no prefix and match what installBundle looks for.
            String prefix = module.isExternal() ? asset.optLong("versionCode") + "-" : "";
            File destination = new File(directory, prefix + getApkName(module));
            if (destination.isFile()) {
                try {
                    // Reused only if the checksum and, for external modules, the package version
                    // still match; otherwise the stale file is deleted and fetched again.
                    verifyApk(module, asset, releaseAsset, destination);
                    signal.throwIfCanceled();
                    return destination;
                } catch (IOException e) {
                    // If the bad file can't be deleted, no download is attempted over it.
                    if (!destination.delete()) {
                        ErrorLogger.log("Unable to remove invalid runtime APK", e);
                        return null;
                    }
                }
            }
            try {
                // The size declared by the release or catalog is passed as the byte limit.
                Download downloader = new Download(releaseAsset.url, destination).maxBytes(releaseAsset.size);
                signal.throwIfCanceled();
                // Cancelling aborts the network call; get() clears its cancel listener when done.
                downloader.get(signal, callback);
                signal.throwIfCanceled();
                // Checked after the download so a truncated or altered file is never returned.
                verifyApk(module, asset, releaseAsset, destination);
                signal.throwIfCanceled();
                return destination;
            } catch (Throwable throwable) {
                if (destination.exists() && !destination.delete()) {
                    Notifier.error("Unable to remove incomplete runtime APK");
                    return null;
                }
                throw throwable;
            }
        }
        Notifier.error("Invalid runtime asset version");
        return null;
    }

    /**
     * Writes the given APKs into one installer session and commits it; the outcome arrives later
     * in onReceive. Synchronized so two callers can't both pass the pending-session check and open
     * competing sessions. Split mode inherits the installed host app and is allowed only for the
     * host package.
     */
    public static synchronized void commitSession(List<File> apks, boolean split, CancellationSignal signal, String remove, String runtimePackage) throws IOException {
        signal.throwIfCanceled();
        // && binds tighter than ||: this rejects any non-runtime package, and any split session
        // aimed at a package other than the host.
        if (!isRuntimePackage(runtimePackage) || split && !"com.tornerix.android.tv".equals(runtimePackage)) {
            throw new IOException("Runtime installation package mismatch");
        }
        if (hasPendingSession()) throw new IOException("An app installation is already in progress");
        PackageInstaller installer = App.instance.getBaseContext().getPackageManager().getPackageInstaller();
        // MODE_INHERIT_EXISTING keeps the installed base and other splits, so only the written
        // APKs or the removed split change.
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(split ? PackageInstaller.SessionParams.MODE_INHERIT_EXISTING : PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName(runtimePackage);
        int sessionId = installer.createSession(params);
        // Stays false until commit returns, so an exception or cancellation before that abandons
        // the session in finally instead of leaving it open.
        boolean committed = false;
        try (PackageInstaller.Session session = installer.openSession(sessionId)) {
            // Used by remove, which passes an empty APK list, so the session only drops this
            // split.
            if (remove != null) session.removeSplit(remove);
            for (File file : apks) {
                // Each entry is named after its file and declared with its length; fsync makes the
                // written bytes durable before the next file starts.
                try (InputStream input = new FileInputStream(file); OutputStream output = session.openWrite(file.getName(), 0, file.length())) {
                    byte[] buffer = new byte[16 * 1024];
                    for (int read; (read = input.read(buffer)) != -1; ) {
                        // Checked per 16 KiB chunk so cancelling stops a large write quickly.
                        signal.throwIfCanceled();
                        output.write(buffer, 0, read);
                    }
                    session.fsync(output);
                }
            }
            Context context = App.instance.getBaseContext();
            // These extras let onReceive check the package and pick notification text: update is
            // true only for a full install of the host app, remove only for a split removal.
            Intent intent = new Intent(context, RuntimeInstaller.class).setAction(ACTION).putExtra("runtimePackage", runtimePackage).putExtra("update", !split && "com.tornerix.android.tv".equals(runtimePackage)).putExtra("remove", remove != null);
            int flags = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            // The session id as request code gives each session its own PendingIntent;
            // FLAG_MUTABLE lets the installer add its status extras.
            PendingIntent callback = PendingIntent.getBroadcast(context, sessionId, intent, flags);
            signal.throwIfCanceled();
            session.commit(callback.getIntentSender());
            committed = true;
        } finally {
            if (!committed) installer.abandonSession(sessionId);
        }
    }

    /**
     * Built-in modules go in as a split of the host app; external ones are validated first and
     * installed as their own package.
     */
    public static void install(RuntimeModule module, File apk, CancellationSignal signal) throws IOException {
        signal.throwIfCanceled();
        if (module.isExternal()) module.validate(apk);
        String runtimePackage = module.isExternal() ? module.getPackageName() : "com.tornerix.android.tv";
        commitSession(Collections.singletonList(apk), !module.isExternal(), signal, null, runtimePackage);
    }

    /**
     * Throws IOException on any mismatch. The release checksum is checked for every module; an
     * external APK must also validate as its package and match the catalog's version code and
     * version name exactly.
     */
    public static void verifyApk(RuntimeModule module, JSONObject asset, RuntimeAsset releaseAsset, File apk) throws IOException {
        releaseAsset.verify(apk);
        if (!module.isExternal()) return;
        PackageInfo info = module.validate(apk);
        // getLongVersionCode exists only from API 28; older releases use the int versionCode.
        long code = Build.VERSION.SDK_INT < Build.VERSION_CODES.P ? info.versionCode : info.getLongVersionCode();
        if (code != asset.optLong("versionCode") || !releaseAsset.versionName.equals(info.versionName)) {
            throw new IOException("Runtime asset version mismatch");
        }
    }

    /**
     * Installs a host app update as a full install together with the split APK of each enabled
     * built-in module whose libraries the bundle lacks. The splits are read from "<bundle>.splits"
     * under the names downloadSplits stores them with; a missing file fails when opened, and the
     * session is then abandoned.
     */
    public static void installBundle(File bundle) throws IOException {
        List<File> files = new ArrayList<>();
        files.add(bundle);
        try (ZipFile zip = new ZipFile(bundle)) {
            for (RuntimeModule module : RuntimeModule.values()) {
                if (module.isExternal() || !module.isEnabled() || hasRuntimeLibs(zip, module)) continue;
                files.add(new File(bundle + ".splits", getApkName(module)));
            }
        }
        commitSession(files, false, new CancellationSignal(), null, "com.tornerix.android.tv");
    }

    /**
     * True while any of this app's installer sessions targets a runtime package, or while an
     * external removal is still recorded.
     */
    public static boolean hasPendingSession() {
        for (PackageInstaller.SessionInfo session : App.instance.getBaseContext().getPackageManager().getPackageInstaller().getMySessions()) {
            if (isRuntimePackage(session.getAppPackageName())) return true;
        }
        return isRuntimePackage(Prefers.getPrefers().getString(REMOVE_PACKAGE_KEY, ""));
    }

    /**
     * Same check for one module; the host package stands for every built-in module, so any host
     * session counts for all of them.
     */
    public static boolean isInstalling(RuntimeModule module) {
        String packageName = module.isExternal() ? module.getPackageName() : "com.tornerix.android.tv";
        for (PackageInstaller.SessionInfo session : App.instance.getBaseContext().getPackageManager().getPackageInstaller().getMySessions()) {
            if (packageName.equals(session.getAppPackageName())) return true;
        }
        return packageName.equals(Prefers.getPrefers().getString(REMOVE_PACKAGE_KEY, ""));
    }

    /**
     * Accepts the host package or the package of any declared module; null never matches because
     * the comparisons are made on the known names.
     */
    public static boolean isRuntimePackage(String value) {
        if ("com.tornerix.android.tv".equals(value)) return true;
        RuntimeModule module = null;
        for (RuntimeModule candidate : RuntimeModule.values()) {
            if (!candidate.getPackageName().equals(value)) continue;
            module = candidate;
            break;
        }
        return module != null;
    }

    /**
     * An external module counts as installed when its package reports a version name. A built-in
     * one must be listed among the host app's splits and its libraries must be absent from the
     * base APK; if the base already carries them, the split isn't treated as removable.
     */
    public static boolean isInstalled(RuntimeModule module) throws IOException {
        if (module.isExternal()) {
            return module.getVersionName() != null;
        }
        try {
            PackageInfo info = App.instance.getBaseContext().getPackageManager().getPackageInfo("com.tornerix.android.tv", 0);
            if (info.splitNames == null || !Arrays.asList(info.splitNames).contains(module.id)) return false;
            try (ZipFile zip = new ZipFile(info.applicationInfo.sourceDir)) {
                return !hasRuntimeLibs(zip, module);
            }
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.log("Unable to read installed runtime modules", e);
            return false;
        }
    }

    /**
     * True when the installed base APK lacks the libraries of at least one built-in module, which
     * then can only come from a split.
     */
    public static boolean needsSplitInstall() throws IOException {
        try (ZipFile zip = new ZipFile(App.instance.getBaseContext().getApplicationInfo().sourceDir)) {
            for (RuntimeModule module : RuntimeModule.values()) {
                if (!module.isExternal() && !hasRuntimeLibs(zip, module)) return true;
            }
            return false;
        }
    }

    /**
     * Decided by native library entries under lib/<abi>/ in the zip. THUNDER needs both of its
     * libraries. Every other module is judged by one marker library picked by its ordinal, and a
     * module with no marker always reports false.
     */
    public static boolean hasRuntimeLibs(ZipFile zip, RuntimeModule module) {
        String library;
        String base = "lib/" + getAbi() + "/";
        if (module == RuntimeModule.THUNDER) {
            return zip.getEntry(base + "libxl_stat.so") != null && zip.getEntry(base + "libxl_thunder_sdk.so") != null;
        }
        // Marker library of each module, in declaration order; the last module has none
        switch (module.ordinal()) {
            case 0:
                library = "libchaquopy_java.so";
                break;
            case 1:
                library = "libnode.so";
                break;
            case 2:
                library = "libquickjs-android-wrapper.so";
                break;
            case 3:
                library = "libxl_thunder_sdk.so";
                break;
            case 4:
                library = null;
                break;
            default:
                throw new RuntimeException();
        }
        return library != null && zip.getEntry(base + library) != null;
    }

    /**
     * Fetches the split APK of each enabled built-in module missing from the bundle into
     * "<bundle>.splits" for the given release tag. A null result from download has already been
     * reported and does not stop the loop.
     */
    public static void downloadSplits(File bundle, String version, CancellationSignal signal) throws IOException {
        try (ZipFile zip = new ZipFile(bundle)) {
            for (RuntimeModule module : RuntimeModule.values()) {
                if (!module.isExternal() && module.isEnabled() && !hasRuntimeLibs(zip, module)) download(module, version, new File(bundle + ".splits"), signal, null);
            }
        }
    }

    /**
     * A built-in module is removed by a split session that drops the split named by its id. For an
     * external module only the package is recorded and a ShutdownTask posted; resumeRemoval and
     * finishRemoval act on the stored package later.
     */
    public static synchronized void remove(RuntimeModule module, CancellationSignal signal) throws IOException {
        signal.throwIfCanceled();
        if (!isInstalled(module)) throw new IOException(module.title + " is not removable");
        if (!module.isExternal()) {
            commitSession(Collections.emptyList(), true, signal, module.id, "com.tornerix.android.tv");
            return;
        }
        if (hasPendingSession()) throw new IOException("A runtime installation is already in progress");
        signal.throwIfCanceled();
        // commit() writes synchronously, so the record is stored before the task is posted; a
        // failed write aborts the removal.
        if (!Prefers.getPrefers().edit().putString(REMOVE_PACKAGE_KEY, module.getPackageName()).commit()) throw new IOException("Unable to save runtime removal");
        App.post(new ShutdownTask((byte) 7));
    }

    /**
     * Checks a downloaded update bundle. It throws if the bundle has native libraries for another
     * ABI, and returns false with an error if it has none for this ABI. Otherwise it tells whether
     * runtime splits are involved. In a 64-bit process an entry "lib/armeabi-v7a/a.so" throws.
     */
    public static boolean needsUpdate(File bundle) throws PackageManager.NameNotFoundException, IOException {
        // Set when the installed host app already has a split named by any module id, or when the
        // bundle lacks an enabled built-in module's libraries.
        boolean hasRuntimeSplit = false;
        String[] splits = App.instance.getBaseContext().getPackageManager().getPackageInfo("com.tornerix.android.tv", 0).splitNames;
        if (splits != null) {
            for (RuntimeModule module : RuntimeModule.values()) {
                if (Arrays.asList(splits).contains(module.id)) {
                    hasRuntimeSplit = true;
                    break;
                }
            }
        }
        try (ZipFile zip = new ZipFile(bundle)) {
            boolean abiFound = false;
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory()) continue;
                String name = entry.getName();
                if (name.startsWith("lib/" + getAbi() + "/")) abiFound = true;
                else if (name.startsWith("lib/"))
                    throw new IOException("Update ABI mismatch");
            }
            for (RuntimeModule module : RuntimeModule.values()) {
                if (!module.isExternal() && module.isEnabled() && !hasRuntimeLibs(zip, module))
                    hasRuntimeSplit = true;
            }
            if (abiFound) return hasRuntimeSplit;
            Notifier.error("Update ABI is missing");
        }
        return false;
    }

    /**
     * Replays a stored installer confirmation in the given activity. The record is cleared before
     * any check, so each confirmation is launched at most once and a rejected one is not retried;
     * nothing happens if the session is gone.
     */
    public static void resumeConfirmation(Activity activity) throws IOException {
        SharedPreferences preferences = Prefers.getPrefers();
        String uri = preferences.getString(CONFIRM_INTENT_KEY, "");
        if (uri.isEmpty()) return;
        int sessionId = preferences.getInt(CONFIRM_SESSION_KEY, -1);
        String runtimePackage = preferences.getString(CONFIRM_PACKAGE_KEY, "com.tornerix.android.tv");
        PackageInstaller installer = App.instance.getBaseContext().getPackageManager().getPackageInstaller();
        PackageInstaller.SessionInfo session = installer.getSessionInfo(sessionId);
        clearConfirmSession(sessionId);
        if (session == null) return;
        // The stored package must be a runtime package and equal the package the live session
        // targets.
        if (!isRuntimePackage(runtimePackage) || !runtimePackage.equals(session.getAppPackageName())) {
            Notifier.error("Runtime confirmation package mismatch");
            return;
        }
        try {
            Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
            // The parsed intent must name the same session id that was stored.
            if (intent.getIntExtra(PackageInstaller.EXTRA_SESSION_ID, -1) != sessionId) throw new IOException("Runtime confirmation session mismatch");
            activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (URISyntaxException e) {
            ErrorLogger.log("Invalid runtime confirmation", e);
        }
    }

    /**
     * Starts the deferred uninstall recorded by remove. An unknown recorded package is dropped
     * with an error; otherwise the in-progress flag is raised and a Task is run with the package
     * and module.
     */
    public static void resumeRemoval() {
        SharedPreferences preferences = Prefers.getPrefers();
        String packageName = preferences.getString(REMOVE_PACKAGE_KEY, "");
        if (packageName.isEmpty() || removalInProgress) return;
        RuntimeModule module = null;
        for (RuntimeModule candidate : RuntimeModule.values()) {
            if (!candidate.getPackageName().equals(packageName)) continue;
            module = candidate;
            break;
        }
        if (module == null) {
            if (!preferences.edit().remove(REMOVE_PACKAGE_KEY).commit()) Notifier.error("Unable to clear runtime removal");
            else Notifier.error("Runtime removal package mismatch");
            return;
        }
        removalInProgress = true;
        com.github.ralmelia.utils.Task.execute(new Task(packageName, module, (byte) 11));
    }

    /**
     * Clears the in-progress flag and acts only if packageName is still the recorded one. When
     * uninstall is set and no live activity exists it returns early and keeps the record, so the
     * next resume starts again. Otherwise the record is cleared and a given message is shown, or
     * failing that the system uninstall screen opens for the package.
     */
    public static void finishRemoval(String packageName, String message, boolean uninstall) {
        removalInProgress = false;
        SharedPreferences preferences = Prefers.getPrefers();
        if (!packageName.equals(preferences.getString(REMOVE_PACKAGE_KEY, ""))) return;
        Activity activity = App.instance.activity;
        if (uninstall && (activity == null || activity.isFinishing() || activity.isDestroyed())) return;
        try {
            if (!preferences.edit().remove(REMOVE_PACKAGE_KEY).commit()) throw new IOException("Unable to clear runtime removal");
            if (message != null) Notify.show(message);
            else if (uninstall) activity.startActivity(new Intent(Intent.ACTION_UNINSTALL_PACKAGE, Uri.fromParts("package", packageName, null)));
        } catch (IOException | RuntimeException e) {
            Notify.show(e.getMessage() == null ? e.toString() : e.getMessage());
        }
    }

    /**
     * Runs the stored confirmation first, then any pending removal, and shows a failure through
     * Notify. It then consumes a runtimeUpdate extra on the activity intent once.
     */
    public static void resume(Activity activity) {
        try {
            resumeConfirmation(activity);
            resumeRemoval();
        } catch (IOException | RuntimeException e) {
            Notify.show(e.getMessage() == null ? e.toString() : e.getMessage());
        }
        String update = activity.getIntent().getStringExtra("runtimeUpdate");
        if (update == null) return;
        // Removing the extra stops a later resume of the same intent from starting the update
        // twice.
        activity.getIntent().removeExtra("runtimeUpdate");
        // Only names shaped like "update-12.apk" are accepted, so the extra can't name an
        // arbitrary path.
        if (update.matches("update-[0-9]+\\.apk")) com.github.ralmelia.utils.Task.execute(new Task(activity, update, (byte) 10));
    }

    /**
     * Returns the asset JSON to download, or null when nothing is published. External modules read
     * their configured catalog. Built-in modules look up the release tagged version and pick the
     * asset named by getApkName.
     */
    public static JSONObject fetchMetadata(RuntimeModule module, String version, CancellationSignal signal) throws IOException {
        signal.throwIfCanceled();
        if (module.isExternal()) {
            String catalogUrl = getCatalogUrl(module);
            if (catalogUrl.isEmpty()) return null;
            signal.throwIfCanceled();
            if (!module.isExternal()) {
                Notifier.error("Runtime is not external");
                return null;
            }
            JSONObject moduleAsset = parseCatalog(module, fetchCatalog(catalogUrl, signal));
            signal.throwIfCanceled();
            return moduleAsset;
        }
        Call call = OkHttp.client().newCall(new Request.Builder().url("https://api.github.com/repos/TorneRix/Release/releases/tags/" + version).build());
        // Cancelling the signal cancels the HTTP call; the listener is removed in finally so a
        // later cancel doesn't reach a finished call.
        signal.setOnCancelListener(call::cancel);
        try (Response response = call.execute()) {
            signal.throwIfCanceled();
            // A missing tag means not published and yields null rather than an error.
            if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) return null;
            if (!response.isSuccessful()) throw new IOException("Runtime release HTTP " + response.code());
            JSONObject object = new JSONObject(response.body().string());
            object = ReleaseParser.findAsset(getApkName(module), object);
            return object;
        } catch (JSONException e) {
            throw new IOException("Invalid runtime release", e);
        } finally {
            signal.setOnCancelListener(null);
        }
    }

    /**
     * Reads the catalog URL from the host app's manifest metadata. A second key is used only for
     * the QUICKJS module when the general key is empty, and an absent key gives an empty string.
     */
    public static String getCatalogUrl(RuntimeModule module) throws IOException {
        try {
            ApplicationInfo info = App.instance.getBaseContext().getPackageManager().getApplicationInfo("com.tornerix.android.tv", PackageManager.GET_META_DATA);
            Bundle metadata = info.metaData;
            String catalogUrl = metadata == null ? "" : metadata.getString(CATALOG_KEY, "");
            if (catalogUrl.isEmpty() && module == RuntimeModule.QUICKJS) {
                metadata = info.metaData;
                if (metadata != null) catalogUrl = metadata.getString("com.tornerix.runtime.quickjs.catalog", "");
            }
            return catalogUrl;
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.log("Unable to read runtime catalog configuration", e);
            return null;
        }
    }

    // The module catalog, or null when no catalog is configured.
    public static JSONObject fetchLatest(CancellationSignal signal) throws IOException {
        String catalogUrl = getCatalogUrl(null);
        return catalogUrl.isEmpty() ? null : fetchCatalog(catalogUrl, signal);
    }

    /**
     * Any non-2xx status or malformed JSON becomes an IOException; cancellation is wired as in
     * fetchMetadata.
     */
    public static JSONObject fetchCatalog(String catalogUrl, CancellationSignal signal) throws IOException {
        Call call = OkHttp.client().newCall(new Request.Builder().url(catalogUrl).build());
        signal.setOnCancelListener(call::cancel);
        try (Response response = call.execute()) {
            signal.throwIfCanceled();
            if (response.isSuccessful()) return new JSONObject(response.body().string());
            throw new IOException("Runtime catalog HTTP " + response.code());
        } catch (JSONException e) {
            throw new IOException("Invalid runtime catalog", e);
        } finally {
            signal.setOnCancelListener(null);
        }
    }

    /**
     * Among entries with this module's id and compatibility id, it picks the artifact for the
     * current ABI and SDK with the highest version code. The result is reshaped into the
     * release-asset fields download reads, with the digest prefixed "sha256:". Returns null when
     * nothing fits or the JSON is malformed; an unsupported schema or a wrong package throws.
     */
    public static JSONObject parseCatalog(RuntimeModule module, JSONObject catalog) throws IOException {
        if (!module.isExternal()) {
            Notifier.error("Runtime is not external");
            return null;
        }
        try {
            if (catalog.getInt(CATALOG_SCHEMA) != 1) throw new IOException("Unsupported runtime catalog");
            JSONArray modules = catalog.getJSONArray(CATALOG_MODULES);
            JSONObject selected = null;
            for (int i = 0; i < modules.length(); i++) {
                JSONObject item = modules.getJSONObject(i);
                if (!module.id.equals(item.getString(CATALOG_ID))) continue;
                // A matching id with another package fails the whole catalog, whereas a different
                // compatibility id only skips the entry.
                if (!module.getPackageName().equals(item.getString(CATALOG_PACKAGE))) throw new IOException("Runtime catalog package mismatch");
                if (!module.getCompatibilityId().equals(item.getString(CATALOG_COMPATIBILITY))) continue;
                long versionCode = item.getLong(CATALOG_VERSION_CODE);
                String versionName = item.getString(CATALOG_VERSION_NAME);
                if (versionCode <= 0 || versionName.isEmpty()) throw new IOException("Invalid runtime catalog version");
                JSONArray artifacts = item.getJSONArray(CATALOG_ARTIFACTS);
                for (int j = 0; j < artifacts.length(); j++) {
                    JSONObject artifact = artifacts.getJSONObject(j);
                    // An artifact without minSdk is treated as needing API 24.
                    if (!getAbi().equals(artifact.getString(CATALOG_ABI)) || artifact.optInt(CATALOG_MIN_SDK, 24) > Build.VERSION.SDK_INT) continue;
                    // With artifacts at versions 3 and 5 for this ABI, 5 is chosen; a later
                    // artifact also at 5 does not replace the first.
                    if (selected != null && selected.getLong(CATALOG_VERSION_CODE) >= versionCode) continue;
                    JSONObject asset = new JSONObject().put(CATALOG_VERSION_CODE, versionCode).put(CATALOG_VERSION_NAME, versionName).put("browser_download_url", artifact.getString(CATALOG_URL)).put("size", artifact.getLong(CATALOG_SIZE)).put("digest", "sha256:" + artifact.getString(CATALOG_SHA256));
                    // Built only to validate the fields; an IllegalArgumentException here ends
                    // parsing with null.
                    new RuntimeAsset(versionName, asset.getString("browser_download_url"), asset.getLong("size"), asset.getString("digest"));
                    selected = asset;
                }
            }
            return selected;
        } catch (JSONException | IllegalArgumentException e) {
            ErrorLogger.log("Invalid runtime catalog", e);
            return null;
        }
    }

    /**
     * Clears the record only if it belongs to sessionId, so a result for an older session leaves a
     * newer confirmation in place.
     */
    public static void clearConfirmSession(int sessionId) {
        SharedPreferences preferences = Prefers.getPrefers();
        if (preferences.getInt(CONFIRM_SESSION_KEY, -1) != sessionId) return;
        if (!preferences.edit().remove(CONFIRM_SESSION_KEY).remove(CONFIRM_INTENT_KEY).remove(CONFIRM_PACKAGE_KEY).commit()) Notifier.error("Unable to clear runtime confirmation");
    }

    /**
     * Stores the confirmation only when the intent names the same non-negative session and the
     * package is a runtime package; the intent is kept as a URI string that resumeConfirmation
     * parses back.
     */
    public static void saveConfirmation(int sessionId, String runtimePackage, Intent intent) {
        if (sessionId < 0 || intent.getIntExtra(PackageInstaller.EXTRA_SESSION_ID, -1) != sessionId) {
            Notifier.error("Invalid runtime confirmation session");
            return;
        }
        if (!isRuntimePackage(runtimePackage)) {
            Notifier.error("Runtime confirmation package mismatch");
            return;
        }
        if (!Prefers.getPrefers().edit().putInt(CONFIRM_SESSION_KEY, sessionId).putString(CONFIRM_PACKAGE_KEY, runtimePackage).putString(CONFIRM_INTENT_KEY, intent.toUri(Intent.URI_INTENT_SCHEME)).commit()) Notifier.error("Unable to save runtime confirmation");
    }

    /**
     * Posts a notice that opens the host app's launch activity. Nothing is posted on API 33+
     * without POST_NOTIFICATIONS. The text prefers removal, then update, then install, so remove
     * and update both true give the removal text.
     */
    public static void showNotification(boolean update, boolean remove) {
        Context context = App.instance.getBaseContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && PermissionChecker.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) return;
        int notificationId = update ? UPDATE_NOTIFICATION_ID : RETRY_NOTIFICATION_ID;
        int text = remove ? R.string.module_confirm_remove : update ? R.string.update_ready : R.string.module_confirm_install;
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage("com.tornerix.android.tv");
        int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent intent = PendingIntent.getActivity(context, notificationId, launcher, flags);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(context.getString(text));
        builder.setContentIntent(intent);
        builder.setAutoCancel(true);
        manager.notify(notificationId, builder.build());
    }

    /**
     * Handles results of committed sessions. On STATUS_PENDING_USER_ACTION the confirmation is
     * checked against the live session and stored. It is then launched at once in the current
     * activity or announced by notification. Success only clears the stored record, and any
     * exception is shown through Notify rather than thrown.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!ACTION.equals(intent.getAction())) return;
        try {
            int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
            int sessionId = intent.getIntExtra(PackageInstaller.EXTRA_SESSION_ID, -1);
            String runtimePackage = intent.getStringExtra("runtimePackage");
            // A result without the extra is treated as belonging to the host package.
            if (runtimePackage == null) runtimePackage = "com.tornerix.android.tv";
            if (!isRuntimePackage(runtimePackage)) throw new IOException("Runtime result package mismatch");
            if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                PackageInstaller.SessionInfo session = App.instance.getBaseContext().getPackageManager().getPackageInstaller().getSessionInfo(sessionId);
                if (session == null || !runtimePackage.equals(session.getAppPackageName())) throw new IOException("Runtime confirmation package mismatch");
                try {
                    saveConfirmation(sessionId, runtimePackage, confirm);
                } catch (Exception e) {
                    // If storing throws, for example when the result carries no EXTRA_INTENT, the
                    // session is abandoned before the error is shown.
                    App.instance.getBaseContext().getPackageManager().getPackageInstaller().abandonSession(sessionId);
                    throw e;
                }
                // The update text is used only for the host package.
                if (App.instance.activity != null) resumeConfirmation(App.instance.activity);
                else showNotification("com.tornerix.android.tv".equals(runtimePackage) && intent.getBooleanExtra("update", false), intent.getBooleanExtra("remove", false));
            } else if (status != PackageInstaller.STATUS_SUCCESS) {
                // A failed or aborted session drops its stored confirmation and shows the
                // installer's message, or the status when the installer gives none.
                clearConfirmSession(sessionId);
                String message = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE);
                Notify.show(message != null ? message : context.getString(R.string.module_failed, String.valueOf(status)));
            } else {
                clearConfirmSession(sessionId);
            }
        } catch (IOException | RuntimeException e) {
            Notify.show(e.getMessage() == null ? e.toString() : e.getMessage());
        }
    }
}
