/*
 * Manages optional runtimes shipped as separately installed packages, with one enum constant per
 * runtime that ties together its package name, compatibility id, entry class and main native
 * library. Per-module state lives in External objects indexed by ordinal. These are filled from
 * PackageManager on first use and refreshed by refresh(). Metadata parsed from the package's
 * assets/runtime.json is cached there until the package's update time or source path changes.
 * Callers reach a runtime through load, which hands each native library path to a consumer, or
 * through entry, which builds a DexClassLoader over the package and instantiates its
 * RuntimePlugin. Either path pins a revision in loadedMetadata, and isRestartRequired compares the
 * installed package against it.
 */
package com.github.ralmelia.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.system.ErrnoException;
import android.system.Os;

import com.github.ralmelia.runtime.RuntimePlugin;

import dalvik.system.DexClassLoader;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CausedFailures;
import unnamed.Failures;
import unnamed.SigningInfoAccess;

/**
 * Each constant's third argument names the main native library: prepare() returns its path, and
 * load records it as the loaded file.
 */
public enum RuntimeModule {

    /**
     * The id is the suffix of getPackageName, the value the metadata "module" field must match,
     * and the directory name under runtimes/; the title appears only in messages.
     */
    PYTHON("python", "Python", "libchaquopy_java.so"),
    NODEJS("nodejs", "Node.js", "libnode.so"),
    QUICKJS("quickjs", "QuickJS", "libquickjs-wrapper.so"),
    THUNDER("thunder", "Thunder", "libxl_thunder_sdk.so"),
    MPV("mpv", "MPV", "libplayer.so"),
    /**
     * BDJ declares no library, so libraries() yields one empty name for it; verifyMetadata and
     * verifyRequiredPayloads skip the library checks for BDJ.
     */
    BDJ("bdj", "BD-J", ""),
    OCR("ocr", "OCR", "libmlkit_google_ocr_pipeline.so"),
    SILERO("silero", "Silero", "libonnxruntime4j_jni.so");

    /**
     * The exact asset paths SILERO may declare; verifyRequiredPayloads also demands both of them.
     */
    private static final List<String> SILERO_ASSETS = Collections.unmodifiableList(List.of("assets/speech/silero.onnx", "assets/speech/LICENSE.txt"));
    /**
     * Every OCR asset must lie under this prefix, and at least one declared path must start with
     * it.
     */
    private static final String OCR_MODEL_PREFIX = "assets/mlkit-google-ocr-models/";
    // Routes runtime-owned classes to the class loader of the module's Java plugin.
    private static final ClassLoader SPIDER_LOADER = new ClassLoader(RuntimeModule.class.getClassLoader()) {
        // A name that moduleForClass maps to a runtime is loaded through that runtime's plugin
        // loader, reached via entry(), so the first lookup may install, verify and instantiate the
        // plugin. Any other name goes to the parent, which is this enum's own loader.
        @Override
        public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            RuntimeModule module = RuntimeModule.moduleForClass(name);
            if (module == null) return super.loadClass(name, resolve);
            // entry() throws when the module is missing or its plugin failed earlier, so such a
            // lookup fails with that exception rather than ClassNotFoundException.
            return module.entry(RuntimePlugin.class).getClass().getClassLoader().loadClass(name);
        }
    };

    public final String id;
    public final String title;
    /**
     * File name of the main library relative to lib/<abi>/ in the runtime package; it is empty for
     * BDJ.
     */
    private final String library;

    RuntimeModule(String id, String title, String library) {
        this.id = id;
        this.title = title;
        this.library = library;
    }

    // Strips the leading "assets/" of the payload path.
    private static File assetFile(File directory, Payload file) {
        // Index 7 is the length of "assets/", so for example assets/chaquopy/app.imy becomes
        // <directory>/chaquopy/app.imy.
        return new File(directory, file.path().substring(7));
    }

    /**
     * root is one ABI directory under runtimes/<id>, and each child is a generation directory. The
     * method returns quietly when root cannot be listed.
     */
    private void cleanAbi(File root, String keep) {
        File[] generations = root.listFiles();
        if (generations == null) return;
        for (File generation : generations) cleanGeneration(root, generation, keep);
    }

    private void cleanGeneration(File root, File generation, String keep) {
        // keep has the form <abi>/<generation>. In the kept generation only files named in
        // libraries() are removed, and every other generation is deleted whole. With keep null
        // nothing matches, so all generations go.
        if ((root.getName() + "/" + generation.getName()).equals(keep)) for (String library : libraries()) delete(new File(generation, library));
        else delete(generation);
    }

    /**
     * Copies in 8 KiB chunks. output stays open so extract can sync and rename it afterwards.
     */
    private static void copyAsset(ZipFile archive, ZipEntry entry, FileOutputStream output) throws IOException {
        try (InputStream input = archive.getInputStream(entry)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) output.write(buffer, 0, read);
        }
    }

    /**
     * clean must run before loadedMetadata is set, because it returns early once that field is
     * non-null. prepare then extracts PYTHON assets, and pinAssets opens the APK that later
     * readAsset calls use.
     */
    private <T extends RuntimePlugin> T createEntry(Class<T> contract, External state) throws ReflectiveOperationException, IOException {
        Metadata metadata = getMetadata();
        clean();
        prepare(metadata);
        pinAssets(metadata);
        File native_ = nativeDirectory(metadata);
        String abi = metadata.abi();
        String app = com.github.ralmelia.Runtime.context().getApplicationInfo().nativeLibraryDir;
        String host = com.github.ralmelia.Runtime.context().getApplicationInfo().sourceDir;
        // The search order is the runtime APK's lib/<abi> inside its zip, then the host's
        // extracted library directory, then the host APK's lib/<abi>, giving <runtime
        // apk>!/lib/<abi>:<host lib dir>:<host apk>!/lib/<abi>.
        String librarySearchPath = native_.getPath() + File.pathSeparator + app
                + File.pathSeparator + host + "!/lib/" + abi;
        PluginLoader loader = new PluginLoader(this,
                metadata.info().applicationInfo.sourceDir,
                optimizedDirectory(metadata), librarySearchPath);
        // Set before the class is loaded, so even a failed load pins this revision for
        // isRestartRequired.
        state.loadedMetadata = metadata;
        Class<?> entry = Class.forName(getEntryClass(), true, loader);
        // When the entry class resolves through the parent loader, the class comes from the host
        // rather than the runtime package, and this is refused.
        if (entry.getClassLoader() != loader) {
            Failures.raise("Runtime implementation is bundled in the host");
            return null;
        }
        // Needs a public no-argument constructor. The cast throws ClassCastException when the
        // class does not implement contract, and entry() stores that as a permanent failure.
        return contract.cast(entry.getConstructor().newInstance());
    }

    /**
     * Deletes depth-first. A path that still exists after a failed delete is reported, while a
     * path that is already gone counts as removed.
     */
    private static void delete(File path) {
        File[] children = path.listFiles();
        if (children != null) for (File child : children) delete(child);
        if (!path.delete() && path.exists()) Failures.raise("Unable to remove old runtime file");
    }

    /**
     * Only PYTHON has an extracted directory,
     * noBackupFilesDir/runtimes/python/<abi>/<versionCode>-<digest>. The digest part means a
     * changed runtime.json gets a fresh directory even when versionCode is unchanged. Every other
     * module gets the in-APK lib path.
     */
    private File directory(Metadata metadata) throws IOException {
        if (this != PYTHON) return nativeDirectory(metadata);
        return new File(com.github.ralmelia.Runtime.context().getNoBackupFilesDir(), "runtimes/" + id + "/" + metadata.abi() + "/" + versionCode(metadata.info()) + "-" + metadata.digest()).getCanonicalFile();
    }

    /**
     * This slot is shared by all calls for the constant. Touching Packages.states the first time
     * builds every module's slot.
     */
    private External external() {
        return Packages.states[ordinal()];
    }

    /**
     * Writes a temporary file next to target, syncs it to disk and renames it over target, so
     * target is either absent or complete. The read-only mode is applied after the stream opens,
     * and writes through the open descriptor still succeed. After a successful rename the staging
     * name is gone, so the finally delete just fails quietly.
     */
    private void extract(ZipFile archive, File target, Payload file) throws IOException {
        ZipEntry entry = getAssetEntry(archive, file.path());
        File directory = target.getParentFile();
        if (!directory.isDirectory() && !directory.mkdirs()) {
            Failures.raise("Unable to create runtime directory");
            return;
        }
        File staging = File.createTempFile("payload-", ".tmp", directory);
        try (FileOutputStream output = new FileOutputStream(staging)) {
            Os.chmod(staging.getPath(), 0400);
            copyAsset(archive, entry, output);
            output.getFD().sync();
            Os.rename(staging.getPath(), target.getPath());
        } catch (ErrnoException e) {
            // ErrnoException from chmod or rename reaches callers as an IOException.
            throw new IOException("Unable to prepare runtime asset", e);
        } finally {
            if (!staging.delete() && staging.exists()) Failures.raise("Unable to remove runtime staging file");
        }
    }

    private static ZipEntry getAssetEntry(ZipFile archive, String path) {
        ZipEntry entry = archive.getEntry(path);
        if (entry != null) return entry;
        Failures.raise("Runtime asset is missing: " + path);
        return null;
    }

    /**
     * Returns null when the package is not installed. OCR also requests meta-data so
     * supportsKoreanOcr can read its flag.
     */
    private PackageInfo getExternalInfo() {
        try {
            int flags = signatureFlags();
            if (this == OCR) flags |= PackageManager.GET_META_DATA;
            return com.github.ralmelia.Runtime.context().getPackageManager().getPackageInfo(getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Re-runs verifyPackage on the cached info at every call. A missing install yields null rather
     * than an error.
     */
    private synchronized PackageInfo getInstalledInfo() throws IOException {
        External state = external();
        PackageInfo info = state.info;
        if (info != null) verifyPackage(info);
        return info;
    }

    /**
     * Lazily reads and caches metadata for the recorded package, holding the constant's own
     * monitor like the synchronized methods do. Returns null when nothing is installed, and
     * refreshPackage clears the cache when the package changes.
     */
    private Metadata getMetadata() throws IOException {
        synchronized (RuntimeModule.this) {
            External state = external();
            if (state.info == null) return null;
            Metadata metadata = state.metadata;
            if (metadata == null) {
                metadata = readMetadata(new File(state.info.applicationInfo.sourceDir), state.info);
                state.metadata = metadata;
            }
            return metadata;
        }
    }

    /**
     * The loader handed to code that must reach classes owned by whichever runtime provides them.
     */
    public static ClassLoader getSpiderClassLoader() {
        return SPIDER_LOADER;
    }

    /**
     * Produces the SHA-256 of the whole stream as 64 lowercase hex characters, the same form that
     * declared digests must match.
     */
    private static String hash(InputStream input) throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            updateDigest(digest, input);
            return hex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            CausedFailures.raise("Unable to hash runtime library", e);
            return null;
        }
    }

    /**
     * Writes two lowercase digits per byte, high nibble first. For example, byte 0xA3 is -93 as a
     * Java byte; masking with 0xff gives 163, so the digits are 'a' then '3'. Without the mask,
     * sign extension would corrupt the high digit.
     */
    private static String hex(byte[] bytes) {
        StringBuilder value = new StringBuilder(bytes.length << 1);
        for (byte entry : bytes) {
            value.append(Character.forDigit((entry & 0xff) >>> 4, 16));
            value.append(Character.forDigit(entry & 0x0f, 16));
        }
        return value.toString();
    }

    /**
     * Lists every native library the module must ship under lib/<abi>/, in the order loadLibraries
     * passes them to the loader. Modules not listed here need only their main library.
     */
    private String[] libraries() {
        if (this == NODEJS) return new String[]{"libnode.so", "libnodebridge.so"};
        if (this == PYTHON) return new String[]{"libcrypto_python.so", "libssl_python.so", "libsqlite3_python.so", "libcrypto_chaquopy.so", "libssl_chaquopy.so", "libsqlite3_chaquopy.so", "libpython3.10.so", "libpython3.so", "libchaquopy_java.so"};
        if (this == THUNDER) return new String[]{"libxl_stat.so", "libxl_thunder_sdk.so"};
        if (this == MPV) return new String[]{"libmpv.so", "libplayer.so"};
        if (this == SILERO) return new String[]{"libonnxruntime.so", "libonnxruntime4j_jni.so"};
        return new String[]{library};
    }

    private void loadLibraries(Consumer<String> loader, External state, Metadata metadata) {
        File native_ = nativeDirectory(metadata);
        for (String library : libraries()) loadLibrary(loader, state, metadata, native_, library);
    }

    /**
     * The path points inside the APK (apk!/lib/<abi>/name). loadedMetadata is set after each
     * successful accept, so a load that stops halfway still pins the revision. Only the main
     * library is stored in loaded.
     */
    private void loadLibrary(Consumer<String> loader, External state, Metadata metadata, File native_, String library) {
        File target = new File(native_, library);
        loader.accept(target.getPath());
        state.loadedMetadata = metadata;
        if (library.equals(this.library)) state.loaded = target;
    }

    /**
     * Routes by package prefix. Only PYTHON, NODEJS, QUICKJS and THUNDER classes are mapped, and
     * every other name returns null.
     */
    private static RuntimeModule moduleForClass(String className) {
        if (className.startsWith("com.tornerix.chaquo.") || className.startsWith("com.chaquo.python.")) return PYTHON;
        if (className.startsWith("com.tornerix.nodejs.")) return NODEJS;
        // com.tornerix.quickjs.host. classes are left to the host loader.
        if (className.startsWith("com.tornerix.quickjs.") && !className.startsWith("com.tornerix.quickjs.host.")) return QUICKJS;
        if (className.startsWith("com.xunlei.downloadlib.")) return THUNDER;
        return null;
    }

    /**
     * Not a real directory but a path into the runtime APK's zip, used for native library search
     * and loading.
     */
    private File nativeDirectory(Metadata metadata) {
        return new File(metadata.info().applicationInfo.sourceDir + "!/lib/" + metadata.abi());
    }

    /**
     * PYTHON reuses its extraction directory. On API 26 (O) and later DexClassLoader ignores the
     * optimized directory, so null is passed. Older releases get a per-digest cache under
     * codeCacheDir.
     */
    private String optimizedDirectory(Metadata metadata) throws IOException {
        if (this == PYTHON) return directory(metadata).getPath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) return null;
        File cache = new File(com.github.ralmelia.Runtime.context().getCodeCacheDir(), "runtimes/" + id + "/" + metadata.abi() + "/" + metadata.digest());
        // mkdirs can fail when another thread created the directory in the meantime, so
        // isDirectory is checked again.
        if (!cache.isDirectory() && !cache.mkdirs() && !cache.isDirectory()) {
            Failures.raise("Unable to create runtime DEX cache");
            return null;
        }
        return cache.getPath();
    }

    /**
     * Checks run in order: identity and ABI, payload list, Java entry contract, then the MPV host
     * digest. digest is the SHA-256 of the raw JSON bytes and identifies the revision in directory
     * names, caches and requireRevision. Only BDJ, OCR and SILERO get zip size checks here;
     * hashing is left to validate.
     */
    private Metadata parseMetadata(ZipFile archive, PackageInfo info, JSONObject json, byte[] metadata) throws IOException, JSONException {
        String abi = PackageAbi.get();
        verifyMetadata(json, info, abi);
        List<Payload> files = readPayloads(json, abi);
        verifyJavaRuntime(json, info);
        String hostCxx = this == MPV ? readHostCppSha256(json.getJSONObject("hostLibraries")) : null;
        String digest = hash(new ByteArrayInputStream(metadata));
        if (this == BDJ || this == OCR || this == SILERO) verifyPayloadSizes(archive, files);
        return new Metadata(info, abi, digest, List.copyOf(files), hostCxx);
    }

    /**
     * Opens the runtime APK once, and only when some payload is an asset. It is never replaced
     * afterwards, so readAsset keeps reading from the first pinned file.
     */
    private void pinAssets(Metadata metadata) throws IOException {
        External state = external();
        if (state.assets != null || metadata.files().stream().noneMatch(file -> file.path().startsWith("assets/"))) return;
        state.assets = new ZipFile(metadata.info().applicationInfo.sourceDir);
        state.loadedMetadata = metadata;
    }

    /**
     * Runs for PYTHON only. It extracts each declared asset not yet present as a file and skips
     * opening the archive when all of them exist. Other modules read assets straight from the APK.
     */
    private void prepare(Metadata metadata) throws IOException {
        if (this != PYTHON) return;
        File directory = directory(metadata);
        List<Payload> files = metadata.files().stream().filter(file -> file.path().startsWith("assets/")).toList();
        if (files.stream().allMatch(file -> assetFile(directory, file).isFile())) return;
        try (ZipFile archive = new ZipFile(metadata.info().applicationInfo.sourceDir)) {
            for (Payload file : files) {
                File target = assetFile(directory, file);
                if (!target.isFile()) extract(archive, target, file);
            }
        }
    }

    /**
     * Prefers the pinned revision over current metadata, so a process keeps using what it already
     * loaded.
     */
    private Metadata prepareInstalled() throws IOException {
        if (this == BDJ) {
            Failures.raise("BD-J preparation belongs to the player");
            return null;
        }
        Metadata metadata = external().loadedMetadata;
        if (metadata == null) metadata = getMetadata();
        if (metadata == null) {
            Failures.raise(title + " module is not installed");
            return null;
        }
        prepare(metadata);
        return metadata;
    }

    private String readAsset(External state, Metadata metadata, String path) throws IOException {
        String asset = "assets/" + path.replace("assets://", "");
        if (metadata.files().stream().noneMatch(file -> file.path().equals(asset))) {
            Failures.raise("Runtime asset is not declared");
            return null;
        }
        ZipFile archive = state.assets != null ? state.assets : new ZipFile(metadata.info().applicationInfo.sourceDir);
        try (InputStream input = archive.getInputStream(getAssetEntry(archive, asset))) {
            return Path.readOrThrow(input);
        } finally {
            // A ZipFile opened just for this call is closed here, while the pinned one stays open.
            if (archive != state.assets) archive.close();
        }
    }

    /**
     * Walks every entry of the nested zip. Each name must pass verifyBdjPath, the JVM library must
     * pass the ELF header check, and rt.jar counts only when it has at least one byte. Returns
     * true only when both were found.
     */
    private static boolean readBdjContents(ZipInputStream archive, String jvmLibrary, String abi) throws IOException {
        HashSet<String> directories = new HashSet<>();
        boolean runtime = false;
        boolean libjvm = false;
        ZipEntry entry;
        while ((entry = archive.getNextEntry()) != null) {
            String name = entry.getName();
            verifyBdjPath(name, directories);
            if (entry.isDirectory()) continue;
            if (name.equals(jvmLibrary)) {
                verifyElf(archive, abi);
                libjvm = true;
            } else if (name.equals("j2re-image/lib/rt.jar")) runtime = archive.read() != -1;
            archive.closeEntry();
        }
        return runtime && libjvm;
    }

    /**
     * hostLibraries must name exactly libc++_shared.so with a 64-character lowercase hex digest.
     */
    private static String readHostCppSha256(JSONObject hosts) throws JSONException {
        if (hosts.length() != 1 || !hosts.has("libc++_shared.so")) {
            Failures.raise("Invalid MPV host libraries");
            return null;
        }
        String digest = hosts.getString("libc++_shared.so");
        if (!digest.matches("[0-9a-f]{64}")) {
            Failures.raise("Invalid MPV host library digest");
            return null;
        }
        return digest;
    }

    /**
     * runtime.json must exist with a declared size of 1 to 65536 bytes. A size of -1, meaning
     * unknown, is rejected too. JSON parse errors are reported through CausedFailures.
     */
    private Metadata readMetadata(File apk, PackageInfo info) throws IOException {
        verifyPackage(info);
        try (ZipFile archive = new ZipFile(apk)) {
            ZipEntry metadataEntry = archive.getEntry("assets/runtime.json");
            if (metadataEntry == null || metadataEntry.getSize() <= 0 || metadataEntry.getSize() > 65536) throw new IOException("Invalid runtime metadata");
            byte[] metadata;
            JSONObject json;
            try (DataInputStream input = new DataInputStream(archive.getInputStream(metadataEntry))) {
                metadata = readMetadataBytes(input, metadataEntry.getSize());
                json = new JSONObject(new String(metadata, StandardCharsets.UTF_8));
            }
            return parseMetadata(archive, info, json, metadata);
        } catch (JSONException e) {
            CausedFailures.raise("Invalid runtime metadata", e);
            return null;
        }
    }

    /**
     * length is capped at 65536 by the caller, so the int cast cannot overflow. readFully throws
     * EOFException if the stream is shorter than the size in the zip header.
     */
    private byte[] readMetadataBytes(DataInputStream input, long length) throws IOException {
        byte[] metadata = new byte[(int) length];
        input.readFully(metadata);
        return metadata;
    }

    /**
     * The primary payload is built from the top-level archive key (BDJ) or library key, plus
     * sha256 and size. By record equality it must match one element of files in path, digest and
     * size, so lib/arm64-v8a/libnode.so with a different size would fail.
     */
    private List<Payload> readPayloads(JSONObject json, String abi) throws JSONException {
        String primary = this == BDJ ? "archive" : "library";
        Payload library = new Payload(json.getString(primary), json.getString("sha256"), json.getLong("size"));
        ArrayList<Payload> files = new ArrayList<>();
        JSONArray entries = json.optJSONArray("files");
        if (entries == null) {
            Failures.raise("Runtime payload list is missing");
            return null;
        }
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            files.add(new Payload(entry.getString("path"), entry.getString("sha256"), entry.getLong("size")));
        }
        // Between 1 and 256 entries are allowed, and the primary payload must be among them.
        if (files.isEmpty() || files.size() > 256 || !files.contains(library)) {
            Failures.raise("Invalid runtime payload list");
            return null;
        }
        // BDJ must declare exactly one file, assets/bdj/runtime.zip, and no library key.
        if (this == BDJ && (files.size() != 1 || !"assets/bdj/runtime.zip".equals(library.path())
                || json.has("library"))) {
            Failures.raise("Invalid BD-J archive metadata");
            return null;
        }
        HashSet<String> declared = verifyPayloadMetadata(files, abi);
        verifyRequiredPayloads(declared, abi);
        return files;
    }

    /**
     * Re-queries PackageManager for every module, picking up installs, updates and removals.
     */
    public static void refresh() {
        for (RuntimeModule module : values()) module.refreshPackage();
    }

    /**
     * Keeps cached info and metadata only when the package is still installed with the same
     * lastUpdateTime and sourceDir. Otherwise it stores the new info (null when uninstalled) and
     * drops metadata so the next read re-verifies. loadedMetadata is left untouched, which is how
     * isRestartRequired notices the change.
     */
    private synchronized void refreshPackage() {
        PackageInfo latest = getExternalInfo();
        External state = external();
        if (state.info != null && latest != null
                && state.info.lastUpdateTime == latest.lastUpdateTime
                && state.info.applicationInfo.sourceDir.equals(latest.applicationInfo.sourceDir)) {
            return;
        }
        state.info = latest;
        state.metadata = null;
    }

    /**
     * API 28 (P) and later use signing certificates; older releases use the legacy signatures
     * field.
     */
    private static int signatureFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return PackageManager.GET_SIGNING_CERTIFICATES;
        return PackageManager.GET_SIGNATURES;
    }

    /**
     * Returns null when signing info is absent. On API 28 and later it returns the current APK
     * content signers.
     */
    private static Signature[] signatures(PackageInfo info) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            SigningInfo signing = SigningInfoAccess.get(info);
            return signing == null ? null : signing.getApkContentsSigners();
        }
        return info.signatures;
    }

    private static void updateDigest(MessageDigest digest, InputStream input) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = input.read(buffer)) != -1) digest.update(buffer, 0, read);
    }

    /**
     * The JVM library path depends on the ABI: arm64-v8a uses the aarch64 directory, and any other
     * ABI uses the arm one.
     */
    private static void verifyBdjArchive(ZipFile archive, ZipEntry entry, String abi) throws IOException {
        String jvmLibrary = "j2re-image/lib/" + ("arm64-v8a".equals(abi) ? "aarch64" : "arm") + "/server/libjvm.so";
        boolean found;
        try (ZipInputStream input = new ZipInputStream(archive.getInputStream(entry))) {
            found = readBdjContents(input, jvmLibrary, abi);
        }
        if (!found) Failures.raise("Incomplete BD-J archive");
    }

    /**
     * Every entry must sit under j2re-image/, contain no "..", backslash or empty segment, and
     * appear only once in the archive.
     */
    private static void verifyBdjPath(String path, HashSet<String> directories) {
        if (!path.startsWith("j2re-image/") || path.contains("..") || path.contains("\\")
                || path.contains("//") || !directories.add(path)) {
            Failures.raise("Invalid BD-J archive path");
        }
    }

    /**
     * Every entry ending in .dex is checked, and classes.dex must be among them.
     */
    private static void verifyDex(ZipFile archive) throws IOException {
        HashSet<String> names = new HashSet<>();
        for (Enumeration<? extends ZipEntry> entries = archive.entries(); entries.hasMoreElements(); ) verifyDexEntry(archive, entries.nextElement(), names);
        if (!names.contains("classes.dex")) Failures.raise("Java runtime DEX is missing");
    }

    private static void verifyDexEntry(ZipFile archive, ZipEntry entry, HashSet<String> names) throws IOException {
        String name = entry.getName();
        if (!name.endsWith(".dex")) return;
        // The regex must match the whole name, so only root entries classes.dex and classes2.dex
        // through classes16.dex pass. Names must be unique, and sizes must be between 112 bytes
        // and 64 MiB.
        if (!name.matches("classes(?:[2-9]|1[0-6])?\\.dex") || !names.add(name)
                || entry.getSize() < 112 || entry.getSize() > 67108864) {
            Failures.raise("Invalid runtime DEX");
            return;
        }
        try (DataInputStream input = new DataInputStream(archive.getInputStream(entry))) {
            // The first four bytes must equal the fixed header constant.
            if (input.readInt() != 0x6465780a) throw new IOException("Invalid runtime DEX header");
        }
    }

    /**
     * Checks the first 20 bytes: the magic, the class byte (2 for arm64-v8a, 1 otherwise), byte 5
     * equal to 1, and a little-endian machine field at bytes 18–19. Its low byte must equal the
     * ABI's value and its high byte must be zero.
     */
    private static void verifyElf(byte[] header, String abi) {
        int machine = "arm64-v8a".equals(abi) ? 183 : 40;
        byte elfClass = (byte) (machine == 183 ? 2 : 1);
        if (header[0] != (byte) 0x7f || header[1] != 'E' || header[2] != 'L' || header[3] != 'F'
                || header[4] != elfClass || header[5] != 1 || ((header[18] & 0xff) // e_machine
                != machine) || header[19] != 0) Failures.raise("Invalid runtime ELF ABI");
    }

    /**
     * Only MPV metadata carries a host digest. The host APK's libc++_shared.so for the same ABI
     * must hash to it, otherwise an IOException stops the load or validation.
     */
    private static void verifyHostLibrary(Metadata metadata) throws IOException {
        String required = metadata.hostCppSha256();
        if (required == null) return;
        try (ZipFile host = new ZipFile(com.github.ralmelia.Runtime.context().getApplicationInfo().sourceDir)) {
            ZipEntry entry = host.getEntry("lib/" + metadata.abi() + "/libc++_shared.so");
            if (entry == null) throw new IOException("MPV requires host library libc++_shared.so");
            try (InputStream input = host.getInputStream(entry)) {
                if (!required.equals(hash(input))) throw new IOException("Incompatible MPV host library libc++_shared.so");
            }
        }
    }

    /**
     * A module with an entry class must declare the same entryClass and a javaApi that parses to
     * the integer 1, and its package must be flagged as having code. Modules without an entry
     * class skip this check.
     */
    private void verifyJavaRuntime(JSONObject json, PackageInfo info) throws JSONException {
        if (!getEntryClass().isEmpty() && (!getEntryClass().equals(json.getString("entryClass"))
                || !Integer.valueOf(1).equals(json.opt("javaApi"))
                || (info.applicationInfo.flags & ApplicationInfo.FLAG_HAS_CODE) == 0)) {
            Failures.raise("Incompatible Java runtime");
            return;
        }
    }

    /**
     * The JSON must match this module's id, package name, installed versionCode and versionName,
     * and compatibility id, and then the ABI from PackageAbi. Non-BDJ modules must also name
     * lib/<abi>/<library>, for example lib/arm64-v8a/libplayer.so for MPV.
     */
    private void verifyMetadata(JSONObject json, PackageInfo info, String abi) throws JSONException {
        if (!(id.equals(json.getString("module")) && getPackageName().equals(json.getString("packageName"))
                && versionCode(info) == json.getLong("versionCode") && json.getString("versionName").equals(info.versionName)
                && getCompatibilityId().equals(json.getString("compatibilityId")))) {
            Failures.raise("Incompatible runtime metadata");
            return;
        }
        if (!abi.equals(json.getString("abi"))) Failures.raise("Incompatible runtime ABI");
        else if (this != BDJ && !new StringBuilder("lib/").append(abi).append("/").append(library).toString().equals(json.getString("library")))
            Failures.raise("Incompatible runtime ABI");
    }

    /**
     * Rejects missing app info, version codes below 1, empty version names, another package name
     * and any split APKs. It then requires the runtime's signer array to have the host's length,
     * with every runtime signer found among the host's.
     */
    private void verifyPackage(PackageInfo info) throws IOException {
        if (info == null || info.applicationInfo == null || versionCode(info) <= 0
                || info.versionName == null || info.versionName.isEmpty() || !getPackageName().equals(info.packageName)
                || (info.splitNames != null && info.splitNames.length != 0)) {
            Failures.raise("Invalid runtime package");
            return;
        }
        PackageInfo host;
        try {
            host = com.github.ralmelia.Runtime.context().getPackageManager()
                    .getPackageInfo(com.github.ralmelia.Runtime.context().getPackageName(), signatureFlags());
        } catch (PackageManager.NameNotFoundException e) {
            CausedFailures.raise("Unable to verify runtime signer", e);
            return;
        }
        Signature[] expected = signatures(host);
        Signature[] actual = signatures(info);
        if (expected == null || actual == null || expected.length == 0 || expected.length != actual.length
                || !Arrays.asList(expected).containsAll(Arrays.asList(actual))) {
            throw new IOException("Invalid runtime signer");
        }
    }

    /**
     * Each payload must match its declared size. .so files also pass the ELF header check on their
     * own stream, then the whole entry is hashed, and the BDJ archive is also opened and
     * inspected.
     */
    private static void verifyPayload(ZipFile archive, String abi, Payload file) throws IOException {
        ZipEntry entry = archive.getEntry(file.path());
        if (entry == null || entry.getSize() != file.size()) {
            Failures.raise("Invalid runtime payload size");
            return;
        }
        if (file.path().endsWith(".so")) try (InputStream prefix = new DataInputStream(archive.getInputStream(entry))) {
            verifyElf(prefix, abi);
        }
        try (InputStream data = archive.getInputStream(entry)) {
            if (!file.sha256().equals(hash(data))) throw new IOException("Invalid runtime payload digest");
        }
        if ("assets/bdj/runtime.zip".equals(file.path())) verifyBdjArchive(archive, entry, abi);
    }

    /**
     * Paths must be unique, digests must be 64 lowercase hex characters, and sizes must be between
     * 1 and 134217728 bytes (128 MiB). Returns the declared paths for verifyRequiredPayloads.
     */
    private HashSet<String> verifyPayloadMetadata(List<Payload> files, String abi) {
        HashSet<String> unique = new HashSet<>();
        for (Payload file : files) {
            if (!unique.add(file.path()) || !file.sha256().matches("[0-9a-f]{64}")
                    || file.size() <= 0 || file.size() > 134217728) {
                Failures.raise("Invalid runtime payload metadata");
                return null;
            }
            verifyPayloadPath(file, abi);
        }
        return unique;
    }

    /**
     * lib/ paths must sit directly under this device's ABI and use a name from libraries(). On
     * arm64, lib/arm64-v8a/libmpv.so passes for MPV, but lib/armeabi-v7a/libmpv.so and
     * lib/arm64-v8a/x/libmpv.so fail.
     */
    private void verifyPayloadPath(Payload file, String abi) {
        if (file.path().startsWith("lib/")) {
            String prefix = "lib/" + abi + "/";
            if (!file.path().startsWith(prefix) || !Arrays.asList(libraries()).contains(file.path().substring(prefix.length()))) {
                Failures.raise("Invalid runtime library path");
                return;
            }
        } else if (this == BDJ) {
            if (!"assets/bdj/runtime.zip".equals(file.path())) {
                Failures.raise("Invalid BD-J archive path");
                return;
            }
        } else if (this == SILERO) {
            if (!SILERO_ASSETS.contains(file.path())) {
                Failures.raise("Invalid speech detection asset");
                return;
            }
        } else {
            // MPV and THUNDER get an empty prefix, so any non-lib path they declare is rejected.
            String prefix = switch (this) {
                case PYTHON -> "assets/chaquopy/";
                case NODEJS -> "assets/nodejs/";
                case QUICKJS -> "assets/js/";
                case OCR -> OCR_MODEL_PREFIX;
                default -> "";
            };
            // Asset paths must stay under the prefix with no "..", backslash, empty segment or
            // trailing slash.
            if (prefix.isEmpty() || !file.path().startsWith(prefix) || file.path().contains("..")
                    || file.path().contains("\\") || file.path().contains("//")
                    || file.path().endsWith("/")) {
                Failures.raise("Invalid runtime asset path");
                return;
            }
        }
    }

    /**
     * Compares declared sizes with zip headers only and does no hashing.
     */
    private static void verifyPayloadSizes(ZipFile archive, List<Payload> files) {
        for (Payload file : files) {
            ZipEntry entry = archive.getEntry(file.path());
            if (entry == null || entry.getSize() != file.size()) {
                Failures.raise("Invalid runtime payload size");
                return;
            }
        }
    }

    private void verifyPayloads(ZipFile archive, Metadata metadata) throws IOException {
        for (Payload file : metadata.files()) {
            ZipEntry entry = archive.getEntry(file.path());
            // lib/ payloads must be stored uncompressed, matching the apk!/lib/ paths used for
            // loading.
            if (file.path().startsWith("lib/") && entry != null && entry.getMethod() != ZipEntry.STORED) {
                Failures.raise(title + " libraries must be stored uncompressed");
                return;
            }
            verifyPayload(archive, metadata.abi(), file);
        }
    }

    /**
     * Every non-BDJ module must declare all of libraries() for the ABI. PYTHON also needs eight
     * named assets, including ABI-specific ones such as stdlib-arm64-v8a.imy. QUICKJS needs net.js
     * and spider.js, NODEJS its bootstrap, OCR at least one model and SILERO both assets.
     */
    private void verifyRequiredPayloads(HashSet<String> declared, String abi) {
        if (this != BDJ) for (String library : libraries()) if (!declared.contains("lib/" + abi + "/" + library)) {
            Failures.raise("Runtime library is missing");
            return;
        }
        if (this == PYTHON) for (String asset : List.of("app.imy", "build.json", "bootstrap.imy", "stdlib-common.imy", "stdlib-" + abi + ".imy", "requirements-common.imy", "requirements-" + abi + ".imy", "cacert.pem")) {
            if (!declared.contains("assets/chaquopy/" + asset)) {
                Failures.raise("Python asset is missing: " + asset);
                return;
            }
        }
        if (this == QUICKJS) for (String asset : List.of("net.js", "spider.js")) {
            if (!declared.contains("assets/js/lib/" + asset)) {
                Failures.raise("QuickJS asset is missing: " + asset);
                return;
            }
        }
        if (this == NODEJS && !declared.contains("assets/nodejs/bootstrap.js")) Failures.raise("Node.js bootstrap is missing");
        else if (this == OCR && declared.stream().noneMatch(file -> file.startsWith(OCR_MODEL_PREFIX))) Failures.raise("OCR models are missing");
        else if (this == SILERO && !declared.containsAll(SILERO_ASSETS)) Failures.raise("Speech detection assets are missing");
    }

    /**
     * Returns the full 64-bit code on API 28 and later, and the legacy int field before that.
     */
    private static long versionCode(PackageInfo info) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return info.getLongVersionCode();
        return info.versionCode;
    }

    /**
     * Deletes stale files under noBackupFilesDir/runtimes/<id>, returning early once anything was
     * loaded or pinned so files of the revision in use stay in place. For PYTHON with metadata,
     * keep names the current <abi>/<versionCode>-<digest> generation. Otherwise keep is null and
     * every generation goes. BDJ is skipped.
     */
    public synchronized void clean() throws IOException {
        if (this == BDJ) return;
        External state = external();
        if (state.loaded != null || state.loadedMetadata != null) return;
        Metadata metadata = getMetadata();
        String keep = (this == PYTHON && metadata != null) ? metadata.abi() + "/" + directory(metadata).getName() : null;
        File[] abis = new File(com.github.ralmelia.Runtime.context().getNoBackupFilesDir(), "runtimes/" + id).listFiles();
        if (abis == null) return;
        for (File abi : abis) cleanAbi(abi, keep);
    }

    /**
     * Creates the plugin once per process and casts it to contract on every call. Any reflective,
     * IO, cast or linkage error is stored and rethrown from then on, including a cast mismatch
     * against an already cached instance, so recovering needs a new process.
     */
    public synchronized <T extends RuntimePlugin> T entry(Class<T> contract) {
        require();
        if (getEntryClass().isEmpty()) throw new IllegalStateException("Runtime does not provide a Java plugin");
        External state = external();
        if (state.entryFailure != null) throw state.entryFailure;
        try {
            RuntimePlugin entry = state.entry;
            if (entry == null) {
                entry = createEntry(contract, state);
                state.entry = entry;
            }
            return contract.cast(entry);
        } catch (ReflectiveOperationException | IOException | ClassCastException | LinkageError e) {
            state.entryFailure = new IllegalStateException("Unable to load " + title + " Java runtime; restart the app", e);
            throw state.entryFailure;
        }
    }

    /**
     * Must equal the metadata's compatibilityId, otherwise verifyMetadata rejects the package.
     */
    public String getCompatibilityId() {
        return switch (this) {
            case PYTHON -> "ralmelia-python-plugin-v4";
            case NODEJS -> "ralmelia-nodejs-plugin-v3";
            case QUICKJS -> "tornerix-quickjs-ng-0.17-v13";
            case THUNDER -> "ralmelia-thunder-plugin-v1";
            case MPV -> "mpv-jni-ffmpeg-shared-v1";
            case BDJ -> "libbluray-1.4.1-openjdk8-zero-v1";
            case OCR -> "subtitle-ocr-mlkit-v1";
            case SILERO -> "speech-silero-v1";
        };
    }

    /**
     * For PYTHON this is the extraction directory after assets are prepared; for other modules it
     * is the in-APK lib path.
     */
    public synchronized File getDirectory() throws IOException {
        return directory(prepareInstalled());
    }

    /**
     * Returns an empty name for MPV and BDJ, which have no Java plugin: entry() refuses them and
     * validate skips DEX checks.
     */
    public String getEntryClass() {
        return switch (this) {
            case PYTHON -> "com.tornerix.chaquo.RuntimeEntry";
            case NODEJS -> "com.tornerix.nodejs.RuntimeEntry";
            case QUICKJS -> "com.tornerix.quickjs.RuntimeEntry";
            case THUNDER -> "com.xunlei.downloadlib.RuntimeEntry";
            case OCR -> "com.tornerix.ocr.RuntimeEntry";
            case SILERO -> "com.tornerix.silero.RuntimeEntry";
            default -> "";
        };
    }

    public synchronized File getLoadedFile() {
        return external().loaded;
    }

    /**
     * Fails when the package's current sourceDir differs from the revision in use, so resources
     * come from the same install as the loaded code.
     */
    public synchronized Context getPackageContext() throws PackageManager.NameNotFoundException, IOException {
        require();
        Metadata loaded = external().loadedMetadata;
        Metadata metadata = loaded != null ? loaded : getMetadata();
        Context context = com.github.ralmelia.Runtime.context().createPackageContext(getPackageName(), 0);
        if (!metadata.info().applicationInfo.sourceDir.equals(context.getApplicationInfo().sourceDir)) {
            throw new IOException(title + " module changed; restart the app");
        }
        return context;
    }

    public String getPackageName() {
        return "com.tornerix.runtime." + id;
    }

    /**
     * Returns 0 when nothing is installed, and throws if the installed package fails
     * verifyPackage.
     */
    public long getVersionCode() throws IOException {
        PackageInfo info = getInstalledInfo();
        return info == null ? 0 : versionCode(info);
    }

    public String getVersionName() throws IOException {
        PackageInfo info = getInstalledInfo();
        return info == null ? null : info.versionName;
    }

    public boolean isInstalled() {
        return external().info != null;
    }

    public boolean isExternal() {
        return true;
    }

    // Internal (split) modules only; every module here is external.
    public boolean isEnabled() {
        return false;
    }

    /**
     * Returns true after any load or entry failure. It is also true when something was loaded and
     * the package is now gone, has a different metadata digest, or lives at another path. After an
     * update that changes runtime.json, for example, the re-read digest differs from
     * loadedMetadata.
     */
    public boolean isRestartRequired() throws IOException {
        synchronized (RuntimeModule.this) {
            External state = external();
            if (state.loadFailure != null || state.entryFailure != null) return true;
            if (state.loaded == null && state.loadedMetadata == null) return false;
            Metadata metadata = getMetadata();
            if (metadata == null) return true;
            if (state.loadedMetadata != null && !state.loadedMetadata.digest().equals(metadata.digest())) return true;
            // When only recordLoaded set loaded, the main library's parent (apk!/lib/<abi>) stands
            // in for the loaded revision's directory.
            File loaded = state.loadedMetadata != null
                    ? nativeDirectory(state.loadedMetadata)
                    : state.loaded.getParentFile();
            return !loaded.equals(nativeDirectory(metadata));
        }
    }

    /**
     * Loads at most once per process, because complete short-circuits repeats. LinkageError is
     * stored and rethrown on every later call, while IO failures are wrapped but not stored, so a
     * later call retries. The MPV host check runs before any library is handed to the loader.
     */
    public synchronized void load(Consumer<String> loader) {
        if (this == BDJ) throw new IllegalStateException("BD-J loading belongs to the player");
        require();
        External state = external();
        if (state.loadFailure != null) throw state.loadFailure;
        if (state.complete) return;
        try {
            Metadata metadata = state.loadedMetadata != null ? state.loadedMetadata : getMetadata();
            verifyHostLibrary(metadata);
            prepare(metadata);
            pinAssets(metadata);
            loadLibraries(loader, state, metadata);
            state.complete = true;
        } catch (IOException e) {
            throw new IllegalStateException("Unable to load " + title, e);
        } catch (LinkageError e) {
            state.loadFailure = e;
            throw e;
        }
    }


    /**
     * Used for NODEJS only. It records the file another process loaded and its owner token. The
     * file must equal the main library path of the pinned or current revision.
     */
    public synchronized void recordLoaded(File file, Object owner) throws IOException {
        if (this != NODEJS) throw new IOException("Runtime does not run in a separate process");
        if (owner == null) throw new IOException("Invalid runtime owner");
        require();
        External state = external();
        Metadata metadata = state.loadedMetadata != null ? state.loadedMetadata : getMetadata();
        if (!file.equals(new File(nativeDirectory(metadata), library))) throw new IOException("Invalid loaded runtime file");
        state.loaded = file;
        state.loadedOwner = owner;
    }

    /**
     * Clears the record only when owner is the same object that set it, so a stop from an earlier
     * owner cannot erase a newer record.
     */
    public synchronized void recordStopped(Object owner) {
        if (this != NODEJS) throw new IllegalStateException("Runtime does not run in a separate process");
        External state = external();
        if (owner == null || state.loadedOwner != owner) return;
        state.loaded = null;
        state.loadedOwner = null;
    }

    /**
     * Throws MissingException when no package is recorded and wraps verification or parse errors.
     * On success the metadata stays cached.
     */
    public synchronized void require() {
        if (!isInstalled()) throw new MissingException(this);
        try {
            getMetadata();
        } catch (IOException e) {
            throw new IllegalStateException("Invalid " + title + " module", e);
        }
    }

    /**
     * Returns the metadata digest that entry(contract, digest) compares against to detect a
     * package change between preparation and use.
     */
    public synchronized String requireRevision() throws IOException {
        require();
        if (isRestartRequired()) throw new RestartRequiredException(this);
        return getMetadata().digest();
    }

    /**
     * Returns false unless the OCR package's meta-data carries a true value for the flag.
     */
    public boolean supportsKoreanOcr() throws IOException {
        if (this != OCR) return false;
        PackageInfo info = getInstalledInfo();
        return info != null && info.applicationInfo != null && info.applicationInfo.metaData != null
                && info.applicationInfo.metaData.getBoolean("com.tornerix.ocr.KOREAN");
    }

    /**
     * Checks an APK file as an installed package would be checked: signer and metadata, then the
     * MPV host library, DEX entries for modules with a Java plugin, and each payload's storage
     * method, size, ELF header and digest. Returns the archive's PackageInfo.
     */
    public PackageInfo validate(File apk) throws IOException {
        PackageInfo info = com.github.ralmelia.Runtime.context().getPackageManager()
                .getPackageArchiveInfo(apk.getPath(), signatureFlags() | PackageManager.GET_SIGNATURES);
        Metadata metadata = readMetadata(apk, info);
        verifyHostLibrary(metadata);
        try (ZipFile archive = new ZipFile(apk)) {
            if (!getEntryClass().isEmpty()) verifyDex(archive);
            verifyPayloads(archive, metadata);
        }
        return info;
    }

    /**
     * Reads exactly 20 bytes; a shorter entry ends in EOFException.
     */
    private static void verifyElf(InputStream input, String abi) throws IOException {
        byte[] header = new byte[20];
        new DataInputStream(input).readFully(header);
        verifyElf(header, abi);
    }
    
    /**
     * Only MPV and BDJ have no entry class, and load(Consumer) then refuses BDJ, so only MPV loads
     * here through System.load.
     */
    public synchronized void load() {
        if (!getEntryClass().isEmpty()) throw new IllegalStateException("Java runtime must load its own native libraries");
        load(System::load);
    }

    /**
     * Fails when the installed revision no longer has the digest the caller prepared against.
     */
    public synchronized <T extends RuntimePlugin> T entry(Class<T> contract, String digest) throws IOException {
        if (!requireRevision().equals(digest)) throw new IOException(title + " module changed during preparation");
        return entry(contract);
    }

    /**
     * Returns the main library's path inside the APK; for PYTHON the assets are extracted first.
     */
    public synchronized File prepare() throws IOException {
        return new File(nativeDirectory(prepareInstalled()), library);
    }

    /**
     * Reads from the pinned revision when one exists, so assets match the loaded code. Every
     * IOException surfaces as IllegalStateException.
     */
    public synchronized String readAsset(String path) {
        try {
            require();
            if (this == BDJ) throw new IOException("BD-J preparation belongs to the player");
            External state = external();
            Metadata metadata = state.loadedMetadata != null ? state.loadedMetadata : getMetadata();
            return readAsset(state, metadata, path);
        } catch (IOException e) {
            throw new IllegalStateException("Unable to read " + title + " runtime asset", e);
        }
    }

    /**
     * One declared file: zip path, lowercase hex SHA-256 and byte size. Record equality compares
     * all three.
     */
    record Payload(String path, String sha256, long size) {
    }

    /**
     * Parsed runtime.json: package info, ABI, digest of the JSON bytes, the payload list copied
     * with List.copyOf, and MPV's host library digest or null.
     */
    private record Metadata(PackageInfo info, String abi, String digest, List<Payload> files, String hostCppSha256) {
    }

    /**
     * DexClassLoader over the runtime APK whose parent is this enum's loader; loadClass decides
     * per name whether to look in this APK first.
     */
    private static final class PluginLoader extends DexClassLoader {
        private final RuntimeModule module;

        public PluginLoader(RuntimeModule module, String source, String optimized, String library) {
            super(source, optimized, library, RuntimeModule.class.getClassLoader());
            this.module = module;
        }

        /**
         * Looks only in this APK, without parent delegation. Synchronized so two threads cannot
         * both reach findClass for the same name.
         */
        private synchronized Class<?> loadLocalClass(String name, boolean resolve) throws ClassNotFoundException {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) loaded = findClass(name);
            if (resolve) resolveClass(loaded);
            return loaded;
        }

        /**
         * Classes of its own module, j$. and com.android.tools.r8. names, and a per-module set of
         * bundled library packages are loaded child-first, so the plugin uses its own copies.
         */
        private boolean ownsClass(String name, RuntimeModule target) {
            if (target == module || name.startsWith("j$.") || name.startsWith("com.android.tools.r8.")) return true;
            return switch (module) {
                case PYTHON -> name.startsWith("kotlin.");
                case NODEJS -> name.startsWith("fi.iki.elonen.");
                case QUICKJS -> name.startsWith("org.jsoup.");
                case OCR -> name.startsWith("com.tornerix.ocr.") || name.startsWith("kotlin.") || name.startsWith("kotlinx.");
                case SILERO -> name.startsWith("com.tornerix.silero.") || name.startsWith("ai.onnxruntime.");
                default -> false;
            };
        }

        /**
         * Resolution order: owned names from this APK; for OCR, com.google. and androidx. names
         * from this APK with the parent as fallback; names of no runtime from the parent; names of
         * another runtime through SPIDER_LOADER. A NODEJS plugin asking for a QUICKJS class thus
         * gets it from the QUICKJS plugin, which is created if needed.
         */
        @Override
        public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            RuntimeModule target = RuntimeModule.moduleForClass(name);
            if (ownsClass(name, target)) return loadLocalClass(name, resolve);
            if (module == OCR && (name.startsWith("com.google.") || name.startsWith("androidx."))) {
                try {
                    return loadLocalClass(name, resolve);
                } catch (ClassNotFoundException ignored) {
                    return super.loadClass(name, resolve);
                }
            }
            if (target == null) return super.loadClass(name, resolve);
            return SPIDER_LOADER.loadClass(name);
        }
    }

    /**
     * Thrown by requireRevision when the installed package no longer matches what this process
     * loaded.
     */
    public static final class RestartRequiredException extends IOException {
        private RestartRequiredException(RuntimeModule module) {
            super(module.title + " module requires a restart");
        }
    }

    public static class MissingException extends IllegalStateException {
        public final RuntimeModule module;

        public MissingException(RuntimeModule module) {
            super(module.title + " module is not installed");
            this.module = module;
        }

        /**
         * Walks the cause chain and returns the first MissingException, or null if there is none.
         */
        public static MissingException find(Throwable error) {
            while (error != null) {
                if (error instanceof MissingException missing) return missing;
                error = error.getCause();
            }
            return null;
        }
    }

    /**
     * Mutable per-module state. info is volatile because isInstalled reads it without the module's
     * lock.
     */
    private static class External {
        volatile PackageInfo info;
        /**
         * Cached parse for info, cleared by refreshPackage.
         */
        Metadata metadata;
        /**
         * The revision this process has started using. When non-null it blocks clean and is what
         * isRestartRequired compares against.
         */
        Metadata loadedMetadata;
        /**
         * The runtime APK kept open for readAsset.
         */
        ZipFile assets;
        /**
         * The main library loaded here, or the file recorded by recordLoaded.
         */
        File loaded;
        /**
         * Token whose identity recordStopped compares.
         */
        Object loadedOwner;
        /**
         * Set once every library of load(Consumer) has been passed to the loader.
         */
        boolean complete;
        /**
         * Stored LinkageError rethrown by every later load call.
         */
        LinkageError loadFailure;
        /**
         * Plugin instance shared by every entry call.
         */
        RuntimePlugin entry;
        /**
         * Stored failure rethrown by every later entry call.
         */
        RuntimeException entryFailure;
    }

    /**
     * Holder class: states is built the first time external() runs, querying PackageManager once
     * for each module.
     */
    private static class Packages {
        static final External[] states = getStates();

        private static External[] getStates() {
            External[] states = new External[RuntimeModule.values().length];
            for (RuntimeModule module : RuntimeModule.values()) {
                External state = new External();
                state.info = module.getExternalInfo();
                states[module.ordinal()] = state;
            }
            return states;
        }
    }
}
