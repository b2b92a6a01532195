/*
 * Unpacks zip archives into a directory, and writes or expands gzip data, while holding
 * entry-count and byte limits. The gzip paths write into a temp file in the target's parent
 * directory, sync it, hand it to Path.move, and pass the temp to Path.clear in a finally block.
 * Zip extraction makes two passes. The first sums the declared entry sizes against the byte limit
 * and asks Path.requireSpace for that total. The second walks the entries again and counts the
 * bytes it actually reads. The boolean wrappers print the stack trace and return false on failure,
 * while extractZip rethrows IO errors unchecked.
 */
package com.github.ralmelia.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.CancelErrors;
import unnamed.IoErrors;

public final class Archive {

    private static final int COPY_BUFFER_SIZE = 64 * 1024;

    /**
     * The temp file is placed beside the target, so the later move stays within the same
     * directory.
     */
    private static File createTempFile(File target) throws IOException {
        File parent = target.getAbsoluteFile().getParentFile();
        if (parent == null) {
            IoErrors.fail("Target has no parent directory");
            return null;
        }
        // The second isDirectory check covers mkdirs returning false because the directory
        // appeared in the meantime, for example when another thread created it.
        if (!parent.isDirectory() && !parent.mkdirs() && !parent.isDirectory()) {
            IoErrors.fail("Unable to create target directory");
            return null;
        }
        return File.createTempFile("copy-", ".tmp", parent);
    }

    private static void expandGzip(File cache, File out) throws IOException {
        try (GZIPInputStream in = new GZIPInputStream(new BufferedInputStream(new FileInputStream(cache))); FileOutputStream fileOut = new FileOutputStream(out); BufferedOutputStream bufferedOut = new BufferedOutputStream(fileOut)) {
            // Long.MAX_VALUE imposes no size cap here, so transfer only contributes its
            // interruption check.
            transfer(in, bufferedOut, Long.MAX_VALUE);
            // The flush must come before the sync, so that buffered bytes reach the descriptor
            // before it is forced to disk.
            bufferedOut.flush();
            fileOut.getFD().sync();
        }
    }

    private static void extractEntries(ZipFile zipFile, File out, int maxEntries, long maxBytes) throws IOException {
        Enumeration<? extends ZipEntry> e = zipFile.entries();
        // The trailing separator keeps a sibling such as /data/x2 from passing the prefix check
        // for /data/x. For example, the entry "../x2/a" resolves to /data/x2/a, fails the check,
        // and is skipped.
        String root = out.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[16384];
        int entries = 0;
        long bytes = 0;
        while (e.hasMoreElements()) {
            ZipEntry zipEntry = e.nextElement();
            // Every entry counts toward maxEntries, including directories and the entries skipped
            // below.
            entries++;
            if (entries > maxEntries) {
                IoErrors.fail("Archive entry limit exceeded");
                break;
            }
            File file = new File(out, zipEntry.getName());
            // Skip entries that would escape the target directory.
            if (!file.getCanonicalPath().startsWith(root)) continue;
            if (zipEntry.isDirectory()) {
                file.mkdirs();
            } else {
                // The running byte total is threaded through each call, so maxBytes caps the sum
                // over all files rather than each file alone.
                bytes = extractFile(zipFile, zipEntry, file, buffer, bytes, maxBytes);
            }
        }
    }

    private static long extractFile(ZipFile zipFile, ZipEntry zipEntry, File file, byte[] buffer, long bytes, long maxBytes) throws IOException {
        try (BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(zipEntry)); BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(Path.create(file)))) {
            int n;
            while ((n = bis.read(buffer)) != -1) {
                bytes += n;
                // The total is checked before each write. With maxBytes 100, a total of 90 and a
                // read of 20 gives 110, so that chunk is not written and the method throws,
                // leaving the file with the bytes written before.
                if (bytes <= maxBytes) {
                    bos.write(buffer, 0, n);
                    continue;
                }
                throw new IOException("Archive size limit exceeded");
            }
            return bytes;
        }
    }

    public static void extractZip(File in, File out, int maxEntries, long unpackMaxBytes) {
        // IO errors escape through sneakyThrow without a throws clause.
        try (ZipFile zipFile = new ZipFile(in)) {
            requireArchiveSpace(zipFile, out, unpackMaxBytes);
            extractEntries(zipFile, out, maxEntries, unpackMaxBytes);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    public static boolean gzipCompress(byte[] data, File out) {
        File temp = null;
        try {
            temp = createTempFile(out);
            writeGzip(data, temp);
            Path.move(temp, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            Path.clear(temp);
        }
        return true;
    }

    public static boolean gzipDecompress(File cache, File out) {
        File temp = null;
        try {
            temp = createTempFile(out);
            expandGzip(cache, temp);
            Path.move(temp, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            Path.clear(temp);
        }
        return true;
    }

    /**
     * Any IO error yields "", so callers cannot tell a failure apart from empty content.
     */
    public static String readGzip(File in) {
        try (GZIPInputStream gis = new GZIPInputStream(new BufferedInputStream(new FileInputStream(in)));) {
            return Path.read(gis);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static void requireArchiveSpace(ZipFile zipFile, File out, long unpackMaxBytes) {
        if (unpackMaxBytes < 0) {
            IoErrors.fail("Archive size limit exceeded");
            return;
        }
        Enumeration<? extends ZipEntry> e = zipFile.entries();
        long totalSize = 0;
        while (e.hasMoreElements()) {
            long size = e.nextElement().getSize();
            // getSize returns -1 for an unknown size, and such entries are left out of this
            // precheck. Only extractFile's actual count limits them.
            if (size <= 0) continue;
            // The comparison is written as a subtraction so it cannot overflow even with a limit
            // of Long.MAX_VALUE. With a limit of 100, a total of 70 and a size of 40, the test 40
            // <= 30 fails.
            if (size <= unpackMaxBytes - totalSize) {
                totalSize += size;
                continue;
            }
            IoErrors.fail("Archive size limit exceeded");
            return;
        }
        Path.requireSpace(out, totalSize);
    }

    private static void transfer(InputStream input, OutputStream output, long maxBytes) throws IOException {
        byte[] buffer = new byte[COPY_BUFFER_SIZE];
        long total = 0;
        int read;
        while ((read = input.read(buffer)) != -1) {
            // Interruption is checked once per chunk, after each read.
            if (Thread.currentThread().isInterrupted()) {
                CancelErrors.fail("Canceled");
                return;
            }
            total += read;
            if (total > maxBytes) {
                IoErrors.fail("File is too large");
                return;
            }
            output.write(buffer, 0, read);
        }
    }

    private static void writeGzip(byte[] data, File temp) throws IOException {
        try (FileOutputStream fileOut = new FileOutputStream(temp); GZIPOutputStream gzipOut = new GZIPOutputStream(fileOut)) {
            gzipOut.write(data);
            // finish writes the gzip trailer before the sync, so the synced file is complete.
            gzipOut.finish();
            fileOut.getFD().sync();
        }
    }

    public static boolean zipDecompress(File cache, File out) {
        // This overload applies no entry or size limit.
        return zipDecompress(cache, out, Integer.MAX_VALUE, Long.MAX_VALUE);
    }

    public static boolean zipDecompress(File cache, File out, int maxEntries, long unpackMaxBytes) {
        try {
            extractZip(cache, out, maxEntries, unpackMaxBytes);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }
}
