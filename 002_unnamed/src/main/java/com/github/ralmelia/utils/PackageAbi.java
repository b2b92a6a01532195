/*
 * Determines which ARM ABI, arm64-v8a or armeabi-v7a, has native libraries packaged in an APK. By
 * default the APK is the running app's source APK. The zip entries are scanned once per ABI for
 * .so files placed directly under lib/<abi>/, and exactly one ABI must match.
 */
package com.github.ralmelia.utils;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.github.ralmelia.spider.merge.HBPQ.stringops.StringOps;

public final class PackageAbi {

    private PackageAbi() {}

    public static String get() {
        return get(new File(com.github.ralmelia.Runtime.context().getApplicationInfo().sourceDir));
    }

    public static String get(File apk) {
        try (ZipFile zip = new ZipFile(apk)) {
            boolean arm64 = hasAbi(zip, "arm64-v8a");
            // Throws when both ABIs match or neither does. For example, an APK containing
            // lib/arm64-v8a/liba.so and lib/armeabi-v7a/libb.so fails.
            if (arm64 == hasAbi(zip, "armeabi-v7a"))
                throw new IllegalStateException("Expected one packaged ARM ABI in " + apk);
            return arm64 ? "arm64-v8a" : "armeabi-v7a";
        } catch (IOException error) {
            throw new IllegalStateException("Unable to read packaged ABI from " + apk, error);
        }
    }

    private static boolean hasAbi(ZipFile zip, String abi) {
        String prefix = StringOps.concat3("lib/", abi, "/");
        Enumeration<? extends ZipEntry> entries = zip.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            String name = entry.getName();
            // The indexOf check rejects nested entries: lib/arm64-v8a/liba.so matches, but
            // lib/arm64-v8a/x/liba.so does not.
            if (!entry.isDirectory()
                    && name.startsWith(prefix)
                    && name.endsWith(".so")
                    && name.indexOf('/', prefix.length()) < 0)
                return true;
        }
        return false;
    }
}
