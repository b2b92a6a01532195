/*
 * Installs and activates a Java runtime for BD-J disc playback that ships inside a separate
 * companion package. prepareRuntime drives the flow: it picks the process ABI, and
 * loadRuntimeMetadata checks the companion package's identity, signer and assets/runtime.json.
 * extractRuntime then copies the runtime zip out of that APK, unpacks it into a staging directory,
 * checks libjvm.so and renames it into place, and prepareClasspath copies two jars from this app's
 * assets into a hash-named directory. Process-wide environment variables pointing at those
 * directories are set only after both steps and the cleanup succeed. The remaining static methods
 * are thin wrappers around platform APIs.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.SigningInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.hardware.biometrics.BiometricPrompt;
import android.icu.text.DecimalFormatSymbols;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.text.PrecomputedText;
import android.view.DisplayCutout;
import android.view.ViewConfiguration;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.util.Arrays;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.Mac;

import com.github.ralmelia.utils.RuntimeModule;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members; being abstract it cannot be instantiated directly.
 */
public abstract class BdjRuntimeInstaller {

    /**
     * Path of the runtime zip inside the companion APK; the metadata's archive field and
     * files[0].path must both equal it.
     */
    private static final String RUNTIME_ASSET = "assets/bdj/runtime.zip";
    private static final String CLASSPATH_ASSETS = "bdj/";
    private static final String PROPERTIES = "bdj/jars.properties";
    /**
     * Upper bound of 128 MiB on the archive size accepted from runtime.json.
     */
    private static final long MAX_RUNTIME_ENTRY_SIZE = 128L * 1024L * 1024L;
    /**
     * 32 KiB buffer size shared by copyArchive and unzipArchive.
     */
    private static final int BUFFER_SIZE = 32 * 1024;

    /**
     * Static synchronized, so two threads in the process cannot extract, clean up or set the
     * environment at the same time. Throws RuntimeNotInstalledException when the companion package
     * is absent or rejected, and IOException for other failures.
     */
    public static synchronized void prepareRuntime(Context context, CancellationSignal cancellationSignal)
            throws IOException {
        checkCancelled(cancellationSignal);
        String abi = getSupportedAbi();
        if (abi == null) {
            throw new IOException("BD-J has no runtime for this ABI");
        }

        Context appContext = context.getApplicationContext();
        RuntimeMetadata metadata = loadRuntimeMetadata(appContext, abi);
        if (metadata == null) {
            throw new RuntimeNotInstalledException("BD-J runtime is not installed");
        }

        File javaHome = getRuntimeDirectory(appContext, metadata);
        String expectedJavaHome = javaHome.getAbsolutePath();
        // A non-null JAVA_HOME means an earlier call in this process already configured a runtime;
        // if it names a different directory, the companion package changed since then and the
        // caller is told to restart.
        String currentJavaHome = Os.getenv("JAVA_HOME");
        if (currentJavaHome != null && !currentJavaHome.equals(expectedJavaHome)) {
            throw new IOException("BD-J runtime changed; restart the app before opening a disc");
        }

        // javaHome is <filesDir>/bdj/runtime-.../j2re-image, so two levels up is <filesDir>/bdj,
        // which holds every runtime version directory and the classpath directories.
        File runtimeCacheDirectory = javaHome.getParentFile().getParentFile();
        // Extraction runs before the classpath; if either throws, no environment variable is
        // changed.
        extractRuntime(metadata, javaHome, cancellationSignal);
        File classpath = prepareClasspath(appContext, runtimeCacheDirectory, cancellationSignal);

        checkCancelled(cancellationSignal);
        // Stale runtimes are only removed while no runtime is loaded in this process
        if (currentJavaHome == null) {
            File[] children = runtimeCacheDirectory.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Names built by getRuntimeDirectory (runtime-<abi>-<versionCode>-<64 hex>)
                    // match the first alternative, and the version directory just prepared is
                    // skipped. classpath-* directories match neither alternative and are kept.
                    if (child.getName().matches("runtime-(arm64-v8a|armeabi-v7a)-[1-9][0-9]*-[0-9a-f]{64}|1\\.4\\.1-(arm64-v8a|armeabi-v7a)-[0-9a-f]{16}") && !child.equals(javaHome.getParentFile())) {
                        deleteRecursively(child, cancellationSignal);
                    }
                }
            }
        }
        checkCancelled(cancellationSignal);
        try {
            // Overwrite is true, so earlier values are replaced. After the first successful call
            // JAVA_HOME is non-null, which later calls compare against and which turns off
            // stale-runtime cleanup for the rest of the process.
            Os.setenv("JAVA_HOME", expectedJavaHome, true);
            Os.setenv("JDK_HOME", expectedJavaHome, true);
            // The classpath directory is passed with a trailing separator, e.g.
            // .../bdj/classpath-<hex>/.
            Os.setenv("LIBBLURAY_CP", classpath.getAbsolutePath() + File.separator, true);
            Os.setenv("BDJ_JVM_DISABLE_JIT", "1", true);
            File runtimeTempDir = appContext.getCacheDir();
            // Points java.io.tmpdir at this app's cache directory.
            Os.setenv("_JAVA_OPTIONS", "-Djava.io.tmpdir=" + runtimeTempDir, true);
        } catch (ErrnoException e) {
            throw new IOException("Could not configure BD-J runtime", e);
        }
    }

    /**
     * Only the ABI matching the process bitness counts. A 64-bit process gets null when
     * SUPPORTED_ABIS lacks arm64-v8a, even if armeabi-v7a is listed.
     */
    public static String getSupportedAbi() {
        String preferred = android.os.Process.is64Bit() ? "arm64-v8a" : "armeabi-v7a";
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.equals(preferred)) {
                return abi;
            }
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    public static RuntimeMetadata loadRuntimeMetadata(Context context, String abi) throws IOException {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo runtime;
        try {
            // The flag matches the API level: on P and later GET_SIGNING_CERTIFICATES fills
            // signingInfo, while before P GET_SIGNATURES fills signatures.
            runtime = packageManager.getPackageInfo(RuntimeModule.BDJ.getPackageName(),
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                            ? PackageManager.GET_SIGNING_CERTIFICATES
                            : PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException ignored) {
            return null;
        }
        // Rejects a package that has no APK path, a different package name, a non-positive version
        // code, no version name, or any split APKs. The runtime zip is read from sourceDir alone.
        if (runtime.applicationInfo == null || runtime.applicationInfo.sourceDir == null
                || runtime.applicationInfo.sourceDir.isEmpty()
                || !RuntimeModule.BDJ.getPackageName().equals(runtime.packageName)
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                        ? runtime.getLongVersionCode() : runtime.versionCode) <= 0
                || runtime.versionName == null || runtime.versionName.isEmpty()
                || (runtime.splitNames != null && runtime.splitNames.length != 0)) {
            // Reports through BdjErrorLogger, then returns null, which prepareRuntime turns into
            // RuntimeNotInstalledException.
            BdjErrorLogger.fail("Invalid BD-J runtime package");
            return null;
        }
        // The runtime package must be signed by the same signers as this app
        try {
            PackageInfo self = packageManager.getPackageInfo(context.getPackageName(),
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                            ? PackageManager.GET_SIGNING_CERTIFICATES
                            : PackageManager.GET_SIGNATURES);
            android.content.pm.Signature[] selfSignatures;
            android.content.pm.Signature[] runtimeSignatures;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                SigningInfo signingInfo = SigningInfoAccess.get(self);
                selfSignatures = signingInfo == null ? null
                        : signingInfo.getApkContentsSigners();
                SigningInfo runtimeSigningInfo = SigningInfoAccess.get(runtime);
                runtimeSignatures = runtimeSigningInfo == null ? null
                        : runtimeSigningInfo.getApkContentsSigners();
            } else {
                selfSignatures = self.signatures;
                runtimeSignatures = runtime.signatures;
            }
            // Both signer sets must be non-empty and of equal size, and every runtime signer must
            // appear among this app's signers. For example, app {A} with runtime {A} passes, while
            // runtime {B} or {A,B} fails.
            if (selfSignatures == null
                    || runtimeSignatures == null || selfSignatures.length == 0
                    || selfSignatures.length != runtimeSignatures.length
                    || !Arrays.asList(selfSignatures)
                    .containsAll(Arrays.asList(runtimeSignatures))) {
                throw new IOException("Invalid BD-J runtime signer");
            }
        } catch (PackageManager.NameNotFoundException e) {
            ErrorReporter3.fail("Could not verify BD-J runtime signer", e);
            return null;
        }

        // try-with-resources closes the APK on every path, including the IOExceptions thrown
        // below.
        try (ZipFile apk = new ZipFile(runtime.applicationInfo.sourceDir)) {
            ZipEntry metadataEntry = apk.getEntry("assets/runtime.json");
            // The 64 KiB cap keeps the int cast below in range. It also rejects an empty entry or
            // one whose size is unknown (getSize returns -1).
            if (metadataEntry == null || metadataEntry.getSize() <= 0
                    || metadataEntry.getSize() > 64 * 1024) {
                throw new IOException("Invalid BD-J runtime metadata");
            }
            byte[] metadata = new byte[(int) metadataEntry.getSize()];
            try (DataInputStream input = new DataInputStream(apk.getInputStream(metadataEntry))) {
                // readFully throws EOFException if the entry yields fewer bytes than its declared
                // size.
                input.readFully(metadata);
            }

            // A missing or mistyped key makes the getters throw JSONException, which ends in a
            // null result below.
            JSONObject json = new JSONObject(new String(metadata, StandardCharsets.UTF_8));
            String sha256 = json.getString("sha256");
            long size = json.getLong("size");
            JSONArray files = json.getJSONArray("files");
            // Each identity field must match the installed package and this build: module, package
            // name, version code and name, compatibility id, ABI and archive path. In addition, a
            // library key must be absent, the hash must be 64 lowercase hex digits, the size must
            // lie in (0, 128 MiB], and files must hold exactly one entry.
            if (!"bdj".equals(json.getString("module"))
                    || !RuntimeModule.BDJ.getPackageName().equals(json.getString("packageName"))
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                            ? runtime.getLongVersionCode() : runtime.versionCode) != json.getLong("versionCode")
                    || !runtime.versionName.equals(json.getString("versionName"))
                    || !"libbluray-1.4.1-openjdk8-zero-v1".equals(json.getString("compatibilityId"))
                    || !abi.equals(json.getString("abi"))
                    || !RUNTIME_ASSET.equals(json.getString("archive"))
                    || json.has("library")
                    || !sha256.matches("[0-9a-f]{64}")
                    || size <= 0 || size > MAX_RUNTIME_ENTRY_SIZE || files.length() != 1) {
                throw new IOException("Incompatible BD-J runtime metadata");
            }
            // The single files entry must repeat the archive path, size and hash, and the zip
            // entry's uncompressed size must equal that size. For example, 52428800 in both JSON
            // places but 52428801 in the zip is rejected.
            JSONObject archive = files.getJSONObject(0);
            ZipEntry archiveEntry = apk.getEntry(RUNTIME_ASSET);
            if (!RUNTIME_ASSET.equals(archive.getString("path"))
                    || size != archive.getLong("size")
                    || !sha256.equals(archive.getString("sha256"))
                    || archiveEntry == null || archiveEntry.getSize() != size) {
                throw new IOException("Invalid BD-J runtime archive metadata");
            }
            // The hash goes into the directory name built by getRuntimeDirectory, and the size
            // into the exact-size copy in extractRuntime.
            return new RuntimeMetadata(runtime, abi, sha256, size);
        } catch (JSONException e) {
            ErrorReporter3.fail("Invalid BD-J runtime metadata", e);
            return null;
        }
    }

    /**
     * For example, arm64-v8a, version code 7 and hash h give
     * <filesDir>/bdj/runtime-arm64-v8a-7-h/j2re-image. A new version code or hash yields a new
     * directory, so an existing one can be reused as is.
     */
    public static File getRuntimeDirectory(Context context, RuntimeMetadata metadata) {
        File runtimeRoot = new File(context.getFilesDir(), "bdj");
        PackageInfo packageInfo = metadata.packageInfo;
        return new File(runtimeRoot, "runtime-" + metadata.abi + "-"
                + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                        ? packageInfo.getLongVersionCode()
                        : packageInfo.versionCode)
                + "-" + metadata.sha256 + "/j2re-image");
    }

    /**
     * The version directory (parent of finalRuntime) is the unit of installation. If it exists, it
     * is taken as already installed and only libjvm.so is rechecked.
     */
    public static void extractRuntime(RuntimeMetadata metadata, File finalRuntime, CancellationSignal cancellationSignal)
            throws IOException {
        String abi = metadata.abi;
        File runtimeVersionDirectory = finalRuntime.getParentFile();
        if (runtimeVersionDirectory.exists()) {
            verifyJvmLibrary(finalRuntime, abi);
            return;
        }

        File runtimeParent = runtimeVersionDirectory.getParentFile();
        if (!runtimeParent.isDirectory() && !runtimeParent.mkdirs()) {
            throw new IOException("Could not create BD-J runtime directory");
        }

        // The temporary zip and the staging directory sit next to the final directory under
        // <filesDir>/bdj, so the rename moves within the same parent. The random suffixes keep
        // leftovers of an interrupted run from colliding.
        File compressedRuntime = File.createTempFile("archive-", ".zip", runtimeParent);
        File temporaryRuntime = new File(runtimeParent, "staging-" + UUID.randomUUID());
        try {
            long expectedSize = metadata.size;
            try (ZipFile apk = new ZipFile(metadata.packageInfo.applicationInfo.sourceDir)) {
                ZipEntry runtimeEntry = apk.getEntry(RUNTIME_ASSET);
                // The reopened entry must still have the size recorded in the metadata;
                // copyArchive then enforces that exact byte count.
                if (runtimeEntry == null || runtimeEntry.getSize() != expectedSize) {
                    throw new IOException("Invalid BD-J runtime archive size");
                }
                try (InputStream input = apk.getInputStream(runtimeEntry)) {
                    copyArchive(input, expectedSize, compressedRuntime, cancellationSignal);
                }
            }

            // The archive must unpack to a top-level j2re-image directory, which is verified
            // before the rename.
            unzipArchive(compressedRuntime, temporaryRuntime, cancellationSignal);
            verifyJvmLibrary(new File(temporaryRuntime, "j2re-image"), abi);
            checkCancelled(cancellationSignal);
            // The final version directory appears only after the staged tree passed verification;
            // a failed rename throws.
            if (!temporaryRuntime.renameTo(finalRuntime.getParentFile())) {
                throw new IOException("Could not install BD-J runtime");
            }
        } finally {
            // This cleanup runs on success and failure. The temporary zip is always removed, and
            // after a successful rename the staging path no longer exists, so deleteTree only
            // clears partial extractions.
            compressedRuntime.delete();
            deleteTree(temporaryRuntime);
        }
    }

    /** Copies at most {@code expectedSize} bytes to {@code output} and closes {@code input}. */
    public static void copyArchive(InputStream input, long expectedSize, File output,
            CancellationSignal cancellationSignal) throws IOException {
        // Bytes are counted as they arrive, and the copy throws as soon as the total passes
        // expectedSize, before that chunk is written. For example, with 100 expected and reads of
        // 60 and 50, it fails at 110 with 60 bytes written. A stream that ends at 90 fails after
        // the loop. The partial output file is left for the caller to delete.
        long size = 0;
        try (InputStream source = input; FileOutputStream out = new FileOutputStream(output)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = source.read(buffer)) != -1) {
                // Polled once per buffer read.
                checkCancelled(cancellationSignal);
                size += read;
                if (size > expectedSize) {
                    throw new IOException("BD-J runtime archive is larger than expected");
                }
                out.write(buffer, 0, read);
            }
        }
        if (size != expectedSize) {
            throw new IOException("BD-J runtime archive is incomplete");
        }
    }

    /**
     * Best-effort removal that ignores failures. A symbolic link to a directory is deleted as a
     * link and its target is left alone, because isRealDirectory is false for it.
     */
    public static void deleteTree(File file) {
        if (isRealDirectory(file)) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteTree(child);
                }
            }
        }
        file.delete();
    }

    /**
     * Unlike deleteTree, this polls cancellation before each entry and reports files it could not
     * delete. A directory that cannot be listed is reported and left in place, and no attempt is
     * made to delete it.
     */
    public static void deleteRecursively(File file, CancellationSignal cancellationSignal) throws IOException {
        checkCancelled(cancellationSignal);
        if (isRealDirectory(file)) {
            File[] children = file.listFiles();
            if (children == null) {
                BdjErrorLogger.fail("Could not read BD-J runtime directory");
                return;
            }
            for (File child : children) {
                deleteRecursively(child, cancellationSignal);
            }
        }
        checkCancelled(cancellationSignal);
        if (!file.delete()) {
            FileWarningLogger.warn(file, "Could not remove BD-J runtime file: ");
        }
    }

    /** Returns whether the file is a directory that is not a symbolic link. */
    public static boolean isRealDirectory(File file) {
        // isDirectory follows links, so lstat is needed to learn whether the path itself is a
        // link.
        if (!file.isDirectory()) {
            return false;
        }
        try {
            return !OsConstants.S_ISLNK(Os.lstat(file.getPath()).st_mode);
        } catch (ErrnoException e) {
            // An lstat failure is logged and treated as not a real directory, so callers then
            // delete the path as a single file.
            FileInspectionLogger.log("Could not inspect BD-J runtime file: ", e, file);
            return false;
        }
    }

    /**
     * Returns <runtimeFilesDirectory>/classpath-<hex> and reuses it when present. Otherwise both
     * jars are copied into a random-named directory, which is then renamed to that path.
     */
    public static File prepareClasspath(Context context, File runtimeFilesDirectory,
            CancellationSignal cancellationSignal) throws IOException {
        checkCancelled(cancellationSignal);
        Properties properties = new Properties();
        try (InputStream input = context.getAssets().open(PROPERTIES)) {
            properties.load(input);
        }
        // Each ClasspathJar is built from jars.properties; its hash feeds the cache key and its
        // size bounds the copy in extractJar.
        ClasspathJar first = new ClasspathJar("libbluray-j2se-1.4.1.jar", properties);
        ClasspathJar second = new ClasspathJar("libbluray-awt-j2se-1.4.1.jar", properties);
        // The key lists both jar names with their hashes, one per line, so a change in either hash
        // gives a different directory name.
        String cacheKey = "libbluray-j2se-1.4.1.jar\n" + first.hash
                + "\nlibbluray-awt-j2se-1.4.1.jar\n" + second.hash;
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException("SHA-256 is unavailable", e);
        }
        // SHA-256 gives 32 bytes, hence a capacity of 64 characters. The & 0xff undoes sign
        // extension, e.g. byte -1 becomes 255 and prints as ff instead of ffffffff.
        byte[] keyDigest = digest.digest(cacheKey.getBytes(StandardCharsets.UTF_8));
        StringBuilder keyHex = new StringBuilder(keyDigest.length << 1);
        for (int value : keyDigest) {
            keyHex.append(String.format(Locale.US, "%02x", value & 0xff));
        }

        File classpath = new File(runtimeFilesDirectory, "classpath-" + keyHex);
        // An existing directory is returned without rechecking its contents.
        if (classpath.exists()) {
            return classpath;
        }

        File temporaryClasspath = new File(runtimeFilesDirectory,
                "classpath-" + UUID.randomUUID());
        if (!temporaryClasspath.mkdirs()) {
            throw new IOException("Could not create BD-J classpath directory");
        }

        try {
            extractJar(context, first, temporaryClasspath, cancellationSignal);
            extractJar(context, second, temporaryClasspath, cancellationSignal);
            checkCancelled(cancellationSignal);
            // After a successful rename the temporary path is gone, so the finally block's
            // deleteTree only removes leftovers of a failed run.
            if (!temporaryClasspath.renameTo(classpath)) {
                throw new IOException("Could not install BD-J classpath");
            }
        } finally {
            deleteTree(temporaryClasspath);
        }
        return classpath;
    }

    public static void extractJar(Context context, ClasspathJar entry, File directory,
            CancellationSignal cancellationSignal) throws IOException {
        checkCancelled(cancellationSignal);
        String name = entry.name;
        // Reads asset bdj/<name> and requires exactly entry.size bytes; the copy keeps the jar's
        // name inside the directory.
        try (InputStream input = context.getAssets().open(CLASSPATH_ASSETS + name)) {
            copyArchive(input, entry.size, new File(directory, name), cancellationSignal);
        }
    }

    public static void unzipArchive(File zipFile, File destination,
            CancellationSignal cancellationSignal) throws IOException {
        checkCancelled(cancellationSignal);
        // The trailing separator makes the prefix test exact. With destination /d/staging-x, an
        // entry that resolves to /d/staging-xy/f does not pass.
        String destinationPath = destination.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[BUFFER_SIZE];
        try (ZipInputStream input = new ZipInputStream(new BufferedInputStream(
                new FileInputStream(zipFile), BUFFER_SIZE))) {
            ZipEntry entry;
            while ((entry = input.getNextEntry()) != null) {
                checkCancelled(cancellationSignal);
                // Entry names are resolved against the destination and canonicalized, so a name
                // such as ../x resolves outside it and is refused.
                File target = new File(destination, entry.getName());
                // Reject entries that would escape the destination directory
                if (!target.getCanonicalPath().startsWith(destinationPath)) {
                    throw new IOException("Unsafe BD-J runtime archive path");
                }
                if (entry.isDirectory()) {
                    if (!target.isDirectory() && !target.mkdirs()) {
                        throw new IOException("Could not create BD-J runtime directory");
                    }
                    input.closeEntry();
                    continue;
                }
                // Parent directories are created on demand because a file entry may come before
                // its directory entry, or have none.
                File parent = target.getParentFile();
                if (!parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("Could not create BD-J runtime directory");
                }
                try (BufferedOutputStream output = new BufferedOutputStream(
                        new FileOutputStream(target), BUFFER_SIZE)) {
                    // Shared libraries are made owner read-only right after creation. The stream
                    // was opened before the chmod and keeps its write access, so the copy still
                    // succeeds.
                    if (entry.getName().endsWith(".so")) {
                        try {
                            Os.chmod(target.getPath(), 0400);
                        } catch (ErrnoException e) {
                            throw new IOException("Could not set BD-J runtime file permissions", e);
                        }
                    }
                    int read;
                    while ((read = input.read(buffer)) != -1) {
                        checkCancelled(cancellationSignal);
                        output.write(buffer, 0, read);
                    }
                }
                // Once written, shared libraries and everything under j2re-image/bin/ get the
                // execute bit for the owner only.
                if (entry.getName().endsWith(".so")
                        || entry.getName().startsWith("j2re-image/bin/")) {
                    if (!target.setExecutable(true, true)) {
                        throw new IOException("Could not set BD-J runtime file permissions");
                    }
                }
                input.closeEntry();
            }
        }
    }

    /**
     * javaHome must contain lib/rt.jar and lib/<arch>/server/libjvm.so, where arch is aarch64 for
     * arm64-v8a and arm for any other ABI.
     */
    public static void verifyJvmLibrary(File javaHome, String abi) throws IOException {
        String architecture = abi.equals("arm64-v8a") ? "aarch64" : "arm";
        File jvmLibrary = new File(javaHome, "lib/" + architecture + "/server/libjvm.so");
        if (!new File(javaHome, "lib/rt.jar").isFile() || !jvmLibrary.isFile()) {
            throw new IOException("BD-J runtime archive is incomplete");
        }
        // Reads the first 20 header bytes. The class byte at offset 4 must be 2 (64-bit) for
        // aarch64 and 1 (32-bit) for arm, and byte 5 must be 1 for little endian. e_machine is a
        // little-endian 16-bit value at offsets 18 and 19, so its low byte is the machine number
        // and its high byte is zero. A file shorter than 20 bytes throws EOFException.
        try (DataInputStream input = new DataInputStream(new FileInputStream(jvmLibrary))) {
            byte[] elf = new byte[20];
            input.readFully(elf);
            // ELF magic, class (32/64 bit), little endian and e_machine (EM_AARCH64 or EM_ARM)
            int machine = abi.equals("arm64-v8a") ? 183 : 40;
            if (elf[0] != 127 || elf[1] != 'E' || elf[2] != 'L' || elf[3] != 'F'
                    || elf[4] != (machine == 183 ? 2 : 1) || elf[5] != 1
                    || (elf[18] & 0xff) != machine || elf[19] != 0) {
                throw new IOException("Invalid BD-J runtime ELF ABI");
            }
        }
    }

    /**
     * Treats either thread interruption or the signal as cancellation and reports it through
     * CancelNotifier. isInterrupted reads the interrupt flag without clearing it.
     */
    public static void checkCancelled(CancellationSignal cancellationSignal) {
        if (Thread.currentThread().isInterrupted() || cancellationSignal.isCanceled()) {
            CancelNotifier.notifyCancelled("BD-J runtime preparation cancelled");
        }
    }

    /**
     * Direct pass-through to the Typeface overload that takes a numeric weight and an italic flag.
     */
    public static Typeface createTypeface(Typeface typeface, int weight, boolean italic) {
        return Typeface.create(typeface, weight, italic);
    }

    public static PrecomputedText.Params getTextMetricsParams(android.widget.TextView textView) {
        return textView.getTextMetricsParams();
    }

    public static BiometricPrompt.CryptoObject cryptoObjectForCipher(Cipher cipher) {
        return new BiometricPrompt.CryptoObject(cipher);
    }

    public static BiometricPrompt.CryptoObject cryptoObjectForMac(Mac mac) {
        return new BiometricPrompt.CryptoObject(mac);
    }

    public static BiometricPrompt.CryptoObject cryptoObjectForSignature(Signature signature) {
        return new BiometricPrompt.CryptoObject(signature);
    }

    /**
     * The argument is typed Object and cast to Icon, so any other object throws
     * ClassCastException. The resource package and id accessors apply only to resource icons,
     * which getType identifies.
     */
    public static String getIconResPackage(Object icon) {
        return ((Icon) icon).getResPackage();
    }

    public static Uri getIconUri(Object icon) {
        return ((Icon) icon).getUri();
    }

    public static int getIconType(Object icon) {
        return ((Icon) icon).getType();
    }

    public static int getIconResId(Object icon) {
        return ((Icon) icon).getResId();
    }

    public static void setNoSemanticAction(Notification.Action.Builder builder) {
        // 0 is Notification.Action.SEMANTIC_ACTION_NONE.
        builder.setSemanticAction(0);
    }

    public static Executor getMainExecutor(ContextWrapper wrapper) {
        return wrapper.getMainExecutor();
    }

    public static boolean shouldShowMenuShortcutsWhenKeyboardPresent(ViewConfiguration configuration) {
        return configuration.shouldShowMenuShortcutsWhenKeyboardPresent();
    }

    public static void setFirstBaselineToTopHeight(TextView view, int height) {
        view.setFirstBaselineToTopHeight(height);
    }

    public static int getScaledHoverSlop(ViewConfiguration configuration) {
        return configuration.getScaledHoverSlop();
    }

    /**
     * The three getters each return null when the CryptoObject wraps a different kind of
     * primitive.
     */
    public static Signature getSignature(BiometricPrompt.CryptoObject object) {
        return object.getSignature();
    }

    public static Mac getMac(BiometricPrompt.CryptoObject object) {
        return object.getMac();
    }

    public static Cipher getCipher(BiometricPrompt.CryptoObject object) {
        return object.getCipher();
    }

    public static BiometricPrompt.CryptoObject getCryptoObject(BiometricPrompt.AuthenticationResult result) {
        return result.getCryptoObject();
    }

    public static String[] getDigitStrings(DecimalFormatSymbols symbols) {
        return symbols.getDigitStrings();
    }

    /**
     * Returns the full 64-bit version code, whose lower 32 bits are what the deprecated
     * versionCode field holds.
     */
    public static long getLongVersionCode(PackageInfo info) {
        return info.getLongVersionCode();
    }

    /**
     * The four inset getters return the cutout's safe inset on one edge, in pixels.
     */
    public static int getSafeInsetLeft(DisplayCutout cutout) {
        return cutout.getSafeInsetLeft();
    }

    public static int getSafeInsetTop(DisplayCutout cutout) {
        return cutout.getSafeInsetTop();
    }

    public static int getSafeInsetRight(DisplayCutout cutout) {
        return cutout.getSafeInsetRight();
    }

    public static int getSafeInsetBottom(DisplayCutout cutout) {
        return cutout.getSafeInsetBottom();
    }

    /**
     * createAsync returns a Handler whose messages are not held back by synchronization barriers.
     * newAsyncHandler and asyncHandlerFor below make the same call.
     */
    public static Handler createAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static Handler newAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static Handler asyncHandlerFor(Looper looper) {
        return Handler.createAsync(looper);
    }
}
