/*
 * Tests the runtime-module helpers under Robolectric: the startup context, how a missing module
 * reports itself, which ARM ABI the native libraries in an APK select, shell output and
 * SpiderDebug logging. The apk helper writes a throwaway zip of empty entries with the given
 * names, so PackageAbi sees only the entry paths.
 */
package com.github.ralmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.utils.PackageAbi;
import com.github.ralmelia.utils.RuntimeModule;
import com.github.ralmelia.utils.Shell;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RuntimeJobsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each call makes a new file in the temporary folder, which JUnit deletes after the test.
     */
    private File apk(String... entries) throws Exception {
        File file = folder.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (String entry : entries) {
                zip.putNextEntry(new ZipEntry(entry));
                zip.closeEntry();
            }
        }
        return file;
    }

    @Test
    public void startupHandsTheContextToEveryRuntimeModuleAndNoneIsInstalled() throws Exception {
        // Runtime.context must be the test application, the context that was handed over at
        // startup.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), Runtime.context().getPackageName());
        for (RuntimeModule module : RuntimeModule.values()) {
            assertFalse(module.name(), module.isInstalled());
            assertFalse(module.isRestartRequired());
            // require throws MissingException for every module, and find recovers it from inside a
            // wrapping exception while keeping the same module.
            RuntimeModule.MissingException e = assertThrows(RuntimeModule.MissingException.class, module::require);
            assertSame(module, RuntimeModule.MissingException.find(new RuntimeException(e)).module);
        }
        // load on a module that is not installed throws the same MissingException.
        assertThrows(RuntimeModule.MissingException.class, () -> RuntimeModule.THUNDER.load(System::load));
    }

    @Test
    public void packageAbiNeedsExactlyOneArmAbi() throws Exception {
        // A single ARM ABI next to x86 is chosen. A nested path such as lib/arm64-v8a/sub does not
        // compete with armeabi-v7a. Two ARM ABIs at the top level, or none at all, throw.
        assertEquals("arm64-v8a", PackageAbi.get(apk("lib/arm64-v8a/liba.so", "lib/x86/liba.so")));
        assertEquals("armeabi-v7a", PackageAbi.get(apk("lib/armeabi-v7a/liba.so", "lib/arm64-v8a/sub/libb.so")));
        assertThrows(IllegalStateException.class, () -> PackageAbi.get(apk("lib/arm64-v8a/liba.so", "lib/armeabi-v7a/liba.so")));
        assertThrows(IllegalStateException.class, () -> PackageAbi.get(apk("classes.dex")));
    }

    @Test
    public void shellReturnsStdoutAndSpiderDebugLogs() {
        // Shell.exec returns stdout with the trailing newline removed.
        assertEquals("one\ntwo", Shell.exec("printf one\\ntwo\\n"));
        SpiderDebug.log(new IllegalStateException("boom"));
        assertTrue(ShadowLog.getLogsForTag("SpiderDebug").stream().anyMatch(item -> "boom".equals(item.msg)));
    }
}
