/*
 * Exercises the runtime module screen and RuntimeInstaller under Robolectric. Shadowed
 * PackageManager and PackageInstaller stand for installed module packages and install sessions, a
 * JDK HttpServer on the loopback serves the module catalog and APK, and toasts and started intents
 * are read from shadows. Each ContentSource's loadResult and testResult change after background
 * work, so tests poll with short sleeps while idling the main looper. Pending confirmations and
 * removals are kept in Prefers keys and acted on when HomeActivity starts, so several tests first
 * feed a receiver or a preference and then build the activity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.ralmelia.utils.Prefers;
import com.github.ralmelia.utils.RuntimeModule;
import com.sun.net.httpserver.HttpServer;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.activity.HomeActivity;
import com.tornerix.android.tv.utils.RuntimeInstaller;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSigningInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ModuleTest {

    /**
     * Catalog server started by serve. It stays null in tests that use none, which tearDown
     * checks.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        // Deleting the fake package and refreshing RuntimeModule stops an installed Python from
        // carrying into the next test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.tornerix.runtime.python");
        RuntimeModule.refresh();
        Prefers.getPrefers().edit().remove("module_update_python").commit();
    }

    // A Python module package signed like the app, as the installer leaves it; its APK holds no runtime.
    private static void installPython(long versionCode) throws Exception {
        // The same signature array goes on the app package and on the module package, so their
        // signers match.
        Signature[] signers = {new Signature("0a0b0c")};
        android.content.pm.PackageManager manager = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(manager).getInternalMutablePackageInfo("com.tornerix.android.tv").signingInfo = signing(signers);
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "python.apk");
        // Three arbitrary bytes: enough for a file to exist at sourceDir, but no runtime, which is
        // why the Test action later fails with "Invalid Python module".
        java.nio.file.Files.write(apk.toPath(), new byte[]{1, 2, 3});
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tornerix.runtime.python";
        info.versionName = "1.0";
        // The tests pass 3; the update test serves a catalog with 5 to see a newer version
        // announced.
        info.setLongVersionCode(versionCode);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        info.signingInfo = signing(signers);
        shadowOf(manager).installPackage(info);
    }

    private static SigningInfo signing(Signature[] signers) {
        // SigningInfo is built through its no-argument constructor by reflection and gets its
        // signatures through the Robolectric shadow.
        SigningInfo info = ReflectionHelpers.callConstructor(SigningInfo.class);
        ((ShadowSigningInfo) Shadow.extract(info)).setSignatures(signers);
        return info;
    }

    // A catalog server on the loopback; the app finds it through its catalog setting (manifest meta-data).
    private void serve(String catalog, byte[] apk) throws Exception {
        // Port 0 picks a free port, which is read back after binding for both the catalog text and
        // the meta-data URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/catalog.json", exchange -> {
            byte[] body = catalog.replace("PORT", String.valueOf(server.getAddress().getPort())).getBytes(StandardCharsets.UTF_8);
            // The length sent in the headers must equal the bytes written, so the body is encoded
            // before the headers go out.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/module.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        PackageInfo self = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.tornerix.android.tv");
        if (self.applicationInfo.metaData == null) self.applicationInfo.metaData = new Bundle();
        // Set after the server starts, because the URL needs the port. Tests that skip serve have
        // no such entry, as in the not-published test.
        self.applicationInfo.metaData.putString("com.tornerix.runtime.catalog", "http://127.0.0.1:" + server.getAddress().getPort() + "/catalog.json");
    }

    /**
     * Agrees to the privacy prompt, builds HomeActivity and opens a ModuleFragment in it. Idling
     * the main looper runs the pending fragment transaction, so requireView works afterwards.
     */
    private static ModuleFragment openModules() {
        Prefers.put("privacy_agreed_v1", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ModuleFragment fragment = new ModuleFragment();
        home.open(fragment);
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    /**
     * Clicks a module's row and returns the AlertDialog of the ModuleStatusDialog that the
     * fragment's child manager holds under the tag module.
     */
    private static AlertDialog openDialog(ModuleFragment fragment, int row) {
        fragment.requireView().findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        ModuleStatusDialog dialog = (ModuleStatusDialog) fragment.getChildFragmentManager().findFragmentByTag("module");
        return (AlertDialog) dialog.getDialog();
    }

    private static void await(ContentSource source, LoadState state) throws Exception {
        // Polls up to 200 times at 25 ms, about 5 seconds, and idles the main looper each round so
        // updates queued there are delivered.
        for (int i = 0; i < 200 && source.loadResult.getValue().state != state; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // Asserted after the loop, so a timeout fails showing the last state reached.
        assertEquals(state, source.loadResult.getValue().state);
    }

    @Test
    public void modulesScreenShowsEightRowsNotInstalled() {
        ModuleFragment fragment = openModules();
        // Eight module rows. The later tests read Python's state from modules[1].
        assertEquals(8, fragment.bindings.length);
        assertEquals("Thunder", ((TextView) fragment.requireView().findViewById(R.id.thunder).findViewById(R.id.title)).getText().toString());
        assertEquals("MPV", ((TextView) fragment.requireView().findViewById(R.id.mpv).findViewById(R.id.title)).getText().toString());
        // No module package is installed at this point, so every source reports NOT_INSTALLED.
        for (ContentSource module : fragment.modules) assertEquals(LoadState.NOT_INSTALLED, module.loadResult.getValue().state);
        assertEquals("Not installed", ((TextView) fragment.requireView().findViewById(R.id.python).findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void downloadWithoutCatalogFailsAsNotPublished() throws Exception {
        ModuleFragment fragment = openModules();
        AlertDialog dialog = openDialog(fragment, R.id.python);
        Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // A module that is not installed offers Download on the positive button.
        assertEquals("Download", positive.getText().toString());
        assertEquals("Not installed", ((TextView) dialog.findViewById(R.id.status)).getText().toString());
        positive.performClick();
        ContentSource python = fragment.modules[1];
        // No catalog URL is in the app's meta-data here, so the download fails.
        await(python, LoadState.FAILED);
        // The error text doubles as the assertion message, so a mismatch prints it.
        assertTrue(python.loadResult.getValue().error, python.loadResult.getValue().error.contains("APK is not published"));
    }

    @Test
    public void downloadedApkFailingValidationIsDeletedAndReported() throws Exception {
        byte[] apk = "not an apk".getBytes(StandardCharsets.UTF_8);
        // The checksum and size come from the served bytes, so they match the catalog and the
        // failure must come from package validation after the download.
        String sha = hex(java.security.MessageDigest.getInstance("SHA-256").digest(apk));
        // The artifact's abi is the host's own, so this catalog entry is the one downloaded.
        String abi = RuntimeInstaller.getAbi();
        serve("{\"schema\":1,\"modules\":[{\"id\":\"python\",\"packageName\":\"com.tornerix.runtime.python\",\"compatibilityId\":\"ralmelia-python-plugin-v4\",\"versionCode\":3,\"versionName\":\"1.0\",\"artifacts\":[{\"abi\":\"" + abi + "\",\"url\":\"http://127.0.0.1:PORT/module.apk\",\"sha256\":\"" + sha + "\",\"size\":" + apk.length + "}]}]}", apk);
        ModuleFragment fragment = openModules();
        openDialog(fragment, R.id.python).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ContentSource python = fragment.modules[1];
        await(python, LoadState.FAILED);
        assertNotNull(python.loadResult.getValue().error);
        assertEquals("Invalid runtime package", python.loadResult.getValue().error);
        // Looks for APK files left in cacheDir/runtime after the failure.
        File[] left = new File(RuntimeEnvironment.getApplication().getCacheDir(), "runtime").listFiles((dir, name) -> name.endsWith(".apk"));
        assertEquals("the APK that failed validation is not kept", 0, left.length);
    }

    @Test
    public void installResultAsksForConfirmationAndResumeShowsIt() throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "m.apk");
        java.nio.file.Files.write(apk.toPath(), new byte[]{1, 2, 3});
        // Commits an install session for a three-byte APK under the Python package name.
        RuntimeInstaller.commitSession(Collections.singletonList(apk), false, new CancellationSignal(), null, "com.tornerix.runtime.python");
        PackageInstaller installer = RuntimeEnvironment.getApplication().getPackageManager().getPackageInstaller();
        // The session just created, the only one the app owns at this point.
        int session = installer.getMySessions().get(0).getSessionId();
        // Robolectric sends the session's result on commit with no status message: the status stands in.
        ShadowLooper.idleMainLooper();
        assertEquals("Failed: " + PackageInstaller.STATUS_FAILURE, ShadowToast.getTextOfLatestToast());
        // The module still counts as installing after that failure result.
        assertTrue(RuntimeInstaller.isInstalling(RuntimeModule.PYTHON));
        Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL").putExtra(PackageInstaller.EXTRA_SESSION_ID, session);
        Intent result = new Intent("com.tornerix.android.tv.RUNTIME_INSTALL_RESULT").putExtra("runtimePackage", "com.tornerix.runtime.python")
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION).putExtra(PackageInstaller.EXTRA_SESSION_ID, session).putExtra(Intent.EXTRA_INTENT, confirm);
        // A pending-user-action result records the session id in runtimeConfirmSession.
        new RuntimeInstaller().onReceive(RuntimeEnvironment.getApplication(), result);
        assertEquals(session, Prefers.getInt("runtimeConfirmSession", -1));
        Prefers.put("privacy_agreed_v1", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Starting HomeActivity launches the recorded confirmation and clears the record to -1.
        assertEquals("android.content.pm.action.CONFIRM_INSTALL", shadowOf(home).getNextStartedActivity().getAction());
        assertEquals(-1, Prefers.getInt("runtimeConfirmSession", -1));
        // A failed session drops the record and shows the installer's message.
        new RuntimeInstaller().onReceive(RuntimeEnvironment.getApplication(), new Intent(result).putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE).putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, "denied"));
        ShadowLooper.idleMainLooper();
        assertEquals("denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordedRemovalOpensTheUninstallScreenOnResume() throws Exception {
        // A removal of the MPV package recorded before the activity starts.
        Prefers.getPrefers().edit().putString("runtimeRemovePackage", "com.tornerix.runtime.mpv").commit();
        Prefers.put("privacy_agreed_v1", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits up to 100 times at 20 ms while RuntimeInstaller reports a removal in progress.
        for (int i = 0; i < 100 && RuntimeInstaller.removalInProgress; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        Intent uninstall = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:com.tornerix.runtime.mpv", uninstall.getDataString());
        // The record is cleared to an empty string once the uninstall screen is opened.
        assertEquals("", Prefers.getPrefers().getString("runtimeRemovePackage", ""));
    }

    @Test
    public void removeButtonRecordsTheRemovalAndEndsTheApp() throws Exception {
        // Installed, so the dialog offers Remove on the negative button.
        installPython(3);
        ModuleFragment fragment = openModules();
        Button negative = openDialog(fragment, R.id.python).getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Remove", negative.getText().toString());
        try {
            negative.performClick();
            // The state reaches REMOVAL_READY after the click.
            await(fragment.modules[1], LoadState.REMOVAL_READY);
            // The uninstall screen opens at the next start (recordedRemovalOpensTheUninstallScreenOnResume).
            assertEquals("com.tornerix.runtime.python", Prefers.getPrefers().getString("runtimeRemovePackage", ""));
            // The process is ended after the removal is recorded; Robolectric's ShadowProcess
            // notes the kill instead of performing it.
            assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
        } finally {
            // Removes the record so it cannot start an uninstall in a later test's HomeActivity.
            Prefers.getPrefers().edit().remove("runtimeRemovePackage").commit();
        }
    }

    @Test
    public void removeOfAModuleNotInstalledFails() {
        try {
            // MPV is not installed in this test, so remove throws an IOException naming the
            // module.
            RuntimeInstaller.remove(RuntimeModule.MPV, new CancellationSignal());
        } catch (java.io.IOException e) {
            assertEquals("MPV is not removable", e.getMessage());
            return;
        }
        // Reached only when remove returned normally.
        throw new AssertionError("remove passed");
    }

    @Test
    public void torrentLinkWithoutTheThunderModuleFailsAndFreesItsLock() throws Exception {
        // The magnet scheme is matched regardless of case.
        assertTrue(TorrentLoader.isTorrentUrl("MAGNET:?xt=urn:btih:0123456789abcdef"));
        try {
            // The call must throw MissingException; reaching the next line fails the test.
            new TorrentLoader(null, "magnet:?xt=urn:btih:0123456789abcdef").call();
            throw new AssertionError("parsed without the module");
        } catch (RuntimeModule.MissingException e) {
            assertEquals("Thunder module is not installed", e.getMessage());
        }
        // After the failure no file lock is left and all 18 download permits are back, so a later
        // download is not blocked.
        assertTrue(TorrentLoader.fileLocks.isEmpty());
        assertEquals(18, TorrentLoader.downloadPermits.availablePermits());
    }

    @Test
    public void bdjPreparationWithoutTheRuntimePackageSaysNotInstalled() throws Exception {
        // Both bitnesses listed, so the host's ABI is supported on x86 and Arm hosts alike.
        org.robolectric.shadows.ShadowBuild.setSupportedAbis(new String[]{"arm64-v8a", "armeabi-v7a"});
        try {
            // Without the runtime package installed, preparation throws
            // RuntimeNotInstalledException.
            BdjRuntimeInstaller.prepareRuntime(RuntimeEnvironment.getApplication(), new CancellationSignal());
            throw new AssertionError("prepared without the runtime");
        } catch (RuntimeNotInstalledException e) {
            assertEquals("BD-J runtime is not installed", e.getMessage());
        }
    }

    @Test
    public void testOfAnInstalledModuleWithoutItsRuntimeFails() throws Exception {
        installPython(3);
        ModuleFragment fragment = openModules();
        Button positive = openDialog(fragment, R.id.python).getButton(AlertDialog.BUTTON_POSITIVE);
        // An installed module offers Test on the positive button.
        assertEquals("Test", positive.getText().toString());
        positive.performClick();
        ContentSource python = fragment.modules[1];
        // Polls testResult up to 200 times at 25 ms, the same pattern as await, until the outcome
        // is FAILED.
        for (int i = 0; i < 200 && python.testResult.getValue().outcome != TestOutcome.FAILED; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(TestOutcome.FAILED, python.testResult.getValue().outcome);
        assertEquals("Invalid Python module", python.testResult.getValue().error);
        // A failed test leaves the load state at READY.
        assertEquals(LoadState.READY, python.loadResult.getValue().state);
    }

    @Test
    public void changedModuleOffersRestartWhichStartsRestartActivity() throws Exception {
        installPython(3);
        ModuleFragment fragment = openModules();
        AlertDialog dialog = openDialog(fragment, R.id.python);
        // What check() reports once the module's package changed after it was loaded in this process.
        fragment.modules[1].loadResult.setValue(new LoadResult(LoadState.READY, new MediaMetadata("python.apk", "1.0", 3L, 0L, true, true, false), -1L, -1L, null));
        Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // The dialog's positive button follows the new load result and now reads Restart.
        assertEquals("Restart", positive.getText().toString());
        positive.performClick();
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.tornerix.android.tv.ui.activity.RestartActivity.class.getName(), restart.getComponent().getClassName());
        // RestartActivity receives this process's pid in the pid extra.
        assertEquals(android.os.Process.myPid(), restart.getIntExtra("pid", -1));
    }

    @Test
    public void homeStartAnnouncesANewerVersionOfAnInstalledModule() throws Exception {
        installPython(3);
        String abi = RuntimeInstaller.getAbi();
        // The catalog offers versionCode 5, versionName 2.0, for the same package that is
        // installed at 3.
        serve("{\"schema\":1,\"modules\":[{\"id\":\"python\",\"packageName\":\"com.tornerix.runtime.python\",\"compatibilityId\":\"ralmelia-python-plugin-v4\",\"versionCode\":5,\"versionName\":\"2.0\",\"artifacts\":[{\"abi\":\"" + abi + "\",\"url\":\"http://127.0.0.1:PORT/module.apk\",\"sha256\":\"" + hex(new byte[32]) + "\",\"size\":3}]}]}", new byte[0]);
        // A new UpdateChecker is put in place before openModules starts HomeActivity.
        UpdateHolder.checker = new UpdateChecker();
        openModules();
        // module_update_python reads 0 until the check records a version, so the loop waits for a
        // nonzero value.
        for (int i = 0; i < 200 && Prefers.getLong("module_update_python") == 0; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Module updates available: Python", ShadowToast.getTextOfLatestToast());
        // The stored value is the catalog's versionCode, 5.
        assertEquals(5L, Prefers.getLong("module_update_python"));
    }

    /**
     * Lowercase hex with two digits per byte: 10 gives 0a and -1 gives ff, so a 32-byte SHA-256
     * digest becomes 64 characters.
     */
    private static String hex(byte[] bytes) {
        StringBuilder value = new StringBuilder();
        for (byte b : bytes) value.append(String.format("%02x", b));
        return value.toString();
    }
}
