/*
 * Exercises Archive's gzip and zip helpers on files in a JUnit temporary folder, and CallTimeout's
 * suspend and resume. The zip helper writes each entry's own name as its content, so an extracted
 * file can be checked against its path. The second test depends on timing: a 150 ms budget must
 * not run out during a 400 ms suspension, and must run out within two seconds once execute resumes
 * it.
 */
package com.github.ralmelia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ArchiveTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a zip to a fresh temp file in which each entry holds its own name as UTF-8 bytes, so
     * "d/ok.txt" extracts to a file containing "d/ok.txt".
     */
    private File zip(String... entries) throws Exception {
        File file = folder.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (String entry : entries) {
                zip.putNextEntry(new ZipEntry(entry));
                zip.write(entry.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return file;
    }

    @Test
    public void gzipRoundTripsAndZipKeepsEntriesInsideTheTargetWithinLimits() throws Exception {
        // The folders a/b cannot exist yet in a fresh temp folder, so a true result together with
        // a good read shows that gzipCompress creates them.
        File gz = new File(folder.getRoot(), "a/b/backup.gz");
        assertTrue(Archive.gzipCompress("{\"k\":\"v\"}".getBytes(StandardCharsets.UTF_8), gz));
        assertEquals("{\"k\":\"v\"}", Archive.readGzip(gz));
        File plain = new File(folder.getRoot(), "plain.txt");
        assertTrue(Archive.gzipDecompress(gz, plain));
        assertEquals("{\"k\":\"v\"}", new String(Files.readAllBytes(plain.toPath()), StandardCharsets.UTF_8));
        // A file that is not gzip reads back as an empty string rather than throwing.
        assertEquals("", Archive.readGzip(plain));

        File out = new File(folder.getRoot(), "out");
        // "../escape.txt" would land in the temp root next to out; the call still returns true,
        // and the check two lines down proves nothing was written there.
        assertTrue(Archive.zipDecompress(zip("d/ok.txt", "../escape.txt"), out));
        assertEquals("d/ok.txt", new String(Files.readAllBytes(new File(out, "d/ok.txt").toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(folder.getRoot(), "escape.txt").exists());
        // Three entries fail when the third argument is 2. In the next case a single entry fits
        // the 10, but its 15-byte name-and-content is over the fourth argument of 4, so that call
        // fails too.
        assertFalse(Archive.zipDecompress(zip("1", "2", "3"), new File(folder.getRoot(), "few"), 2, Long.MAX_VALUE));
        assertFalse(Archive.zipDecompress(zip("long-entry-name"), new File(folder.getRoot(), "small"), 10, 4));
    }

    @Test
    public void callTimeoutExpiresOnlyWhileNotSuspended() throws Exception {
        CountDownLatch expired = new CountDownLatch(1);
        try (CallTimeout timeout = new CallTimeout(150)) {
            timeout.start(expired::countDown);
            timeout.suspend();
            // A 400 ms wait is well past the 150 ms budget, so no expiry here shows that the
            // suspension holds the clock.
            assertFalse(expired.await(400, TimeUnit.MILLISECONDS));
            // The resume in its static form restarts the clock with the budget that was left.
            CallTimeout.execute(timeout, () -> {});
            assertTrue(expired.await(2, TimeUnit.SECONDS));
        }
    }
}
