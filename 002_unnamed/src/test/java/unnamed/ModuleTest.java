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
import com.tornerix.android.tv.ui.activity.RestartActivity;
import com.tornerix.android.tv.utils.RuntimeInstaller;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ModuleTest {

    private HttpServer server;
    private WeakReference<android.content.Context> context;

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        if (context == null) return;
        // The installed module goes again, so the modules' package state is "not installed" for the next test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(RuntimeModule.THUNDER.getPackageName());
        RuntimeModule.refresh();
        n2.ContextHolder.INSTANCE.contextRef = context;
    }

    // The Thunder module as the package manager lists it once installed, signed like the app; its APK holds no runtime.
    private void installThunder(int versionCode) throws Exception {
        context = n2.ContextHolder.INSTANCE.contextRef;
        n2.ContextHolder.INSTANCE.contextRef = new WeakReference<>(RuntimeEnvironment.getApplication());
        SigningInfo signing = new SigningInfo();
        shadowOf(signing).setSignatures(new Signature[]{new Signature(new byte[]{1, 2, 3})});
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.tornerix.android.tv").signingInfo = signing;
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "thunder.apk");
        java.nio.file.Files.write(apk.toPath(), new byte[]{1, 2, 3});
        PackageInfo info = new PackageInfo();
        info.packageName = RuntimeModule.THUNDER.getPackageName();
        info.versionName = "1.0";
        info.setLongVersionCode(versionCode);
        info.signingInfo = signing;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    // A catalog server on the loopback; the app finds it through its catalog setting (manifest meta-data).
    private void serve(String catalog, byte[] apk) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/catalog.json", exchange -> {
            byte[] body = catalog.replace("PORT", String.valueOf(server.getAddress().getPort())).getBytes(StandardCharsets.UTF_8);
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
        self.applicationInfo.metaData.putString("com.tornerix.runtime.catalog", "http://127.0.0.1:" + server.getAddress().getPort() + "/catalog.json");
    }

    private static ModuleFragment openModules() {
        Prefers.put("privacy_agreed_v1", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ModuleFragment fragment = new ModuleFragment();
        home.open(fragment);
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    private static AlertDialog openDialog(ModuleFragment fragment, int row) {
        fragment.requireView().findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        ModuleStatusDialog dialog = (ModuleStatusDialog) fragment.getChildFragmentManager().findFragmentByTag("module");
        return (AlertDialog) dialog.getDialog();
    }

    private static void await(ContentSource source, LoadState state) throws Exception {
        for (int i = 0; i < 200 && source.loadResult.getValue().state != state; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(state, source.loadResult.getValue().state);
    }

    @Test
    public void modulesScreenShowsEightRowsNotInstalled() {
        ModuleFragment fragment = openModules();
        assertEquals(8, fragment.bindings.length);
        assertEquals("Thunder", ((TextView) fragment.requireView().findViewById(R.id.thunder).findViewById(R.id.title)).getText().toString());
        assertEquals("MPV", ((TextView) fragment.requireView().findViewById(R.id.mpv).findViewById(R.id.title)).getText().toString());
        for (ContentSource module : fragment.modules) assertEquals(LoadState.NOT_INSTALLED, module.loadResult.getValue().state);
        assertEquals("Not installed", ((TextView) fragment.requireView().findViewById(R.id.python).findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void downloadWithoutCatalogFailsAsNotPublished() throws Exception {
        ModuleFragment fragment = openModules();
        AlertDialog dialog = openDialog(fragment, R.id.python);
        Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Download", positive.getText().toString());
        assertEquals("Not installed", ((TextView) dialog.findViewById(R.id.status)).getText().toString());
        positive.performClick();
        ContentSource python = fragment.modules[1];
        await(python, LoadState.FAILED);
        assertTrue(python.loadResult.getValue().error, python.loadResult.getValue().error.contains("APK is not published"));
    }

    @Test
    public void downloadedApkFailingValidationIsDeletedAndReported() throws Exception {
        byte[] apk = "not an apk".getBytes(StandardCharsets.UTF_8);
        String sha = hex(java.security.MessageDigest.getInstance("SHA-256").digest(apk));
        String abi = RuntimeInstaller.getAbi();
        serve("{\"schema\":1,\"modules\":[{\"id\":\"python\",\"packageName\":\"com.tornerix.runtime.python\",\"compatibilityId\":\"ralmelia-python-plugin-v4\",\"versionCode\":3,\"versionName\":\"1.0\",\"artifacts\":[{\"abi\":\"" + abi + "\",\"url\":\"http://127.0.0.1:PORT/module.apk\",\"sha256\":\"" + sha + "\",\"size\":" + apk.length + "}]}]}", apk);
        ModuleFragment fragment = openModules();
        openDialog(fragment, R.id.python).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ContentSource python = fragment.modules[1];
        await(python, LoadState.FAILED);
        assertNotNull(python.loadResult.getValue().error);
        assertEquals("Invalid runtime package", python.loadResult.getValue().error);
        File[] left = new File(RuntimeEnvironment.getApplication().getCacheDir(), "runtime").listFiles((dir, name) -> name.endsWith(".apk"));
        assertEquals("the APK that failed validation is not kept", 0, left.length);
    }

    @Test
    public void installResultAsksForConfirmationAndResumeShowsIt() throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "m.apk");
        java.nio.file.Files.write(apk.toPath(), new byte[]{1, 2, 3});
        RuntimeInstaller.commitSession(Collections.singletonList(apk), false, new CancellationSignal(), null, "com.tornerix.runtime.python");
        PackageInstaller installer = RuntimeEnvironment.getApplication().getPackageManager().getPackageInstaller();
        int session = installer.getMySessions().get(0).getSessionId();
        // Robolectric sends the session's result on commit with no status message: the status stands in.
        ShadowLooper.idleMainLooper();
        assertEquals("Failed: " + PackageInstaller.STATUS_FAILURE, ShadowToast.getTextOfLatestToast());
        assertTrue(RuntimeInstaller.isInstalling(RuntimeModule.PYTHON));
        Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL").putExtra(PackageInstaller.EXTRA_SESSION_ID, session);
        Intent result = new Intent("com.tornerix.android.tv.RUNTIME_INSTALL_RESULT").putExtra("runtimePackage", "com.tornerix.runtime.python")
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION).putExtra(PackageInstaller.EXTRA_SESSION_ID, session).putExtra(Intent.EXTRA_INTENT, confirm);
        new RuntimeInstaller().onReceive(RuntimeEnvironment.getApplication(), result);
        assertEquals(session, Prefers.getInt("runtimeConfirmSession", -1));
        Prefers.put("privacy_agreed_v1", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("android.content.pm.action.CONFIRM_INSTALL", shadowOf(home).getNextStartedActivity().getAction());
        assertEquals(-1, Prefers.getInt("runtimeConfirmSession", -1));
        // A failed session drops the record and shows the installer's message.
        new RuntimeInstaller().onReceive(RuntimeEnvironment.getApplication(), new Intent(result).putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE).putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, "denied"));
        ShadowLooper.idleMainLooper();
        assertEquals("denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordedRemovalOpensTheUninstallScreenOnResume() throws Exception {
        Prefers.getPrefers().edit().putString("runtimeRemovePackage", "com.tornerix.runtime.mpv").commit();
        Prefers.put("privacy_agreed_v1", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        for (int i = 0; i < 100 && RuntimeInstaller.removalInProgress; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        Intent uninstall = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:com.tornerix.runtime.mpv", uninstall.getDataString());
        assertEquals("", Prefers.getPrefers().getString("runtimeRemovePackage", ""));
    }

    @Test
    public void testOfAnInstalledModuleShowsCheckingThenItsOutcome() throws Exception {
        installThunder(3);
        ModuleFragment fragment = openModules();
        ContentSource thunder = fragment.modules[4];
        assertEquals(LoadState.READY, thunder.loadResult.getValue().state);
        AlertDialog dialog = openDialog(fragment, R.id.thunder);
        Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Test", positive.getText().toString());
        positive.performClick();
        assertEquals(LoadState.TESTING, thunder.loadResult.getValue().state);
        assertEquals(TestOutcome.CHECKING, thunder.testResult.getValue().outcome);
        await(thunder, LoadState.READY);
        // Its APK holds no runtime, so the test fails and says why.
        assertEquals(TestOutcome.FAILED, thunder.testResult.getValue().outcome);
        assertEquals("Test failed", dialog.findViewById(R.id.health).getContentDescription().toString());
        assertEquals("Failed: Invalid Thunder module", ((TextView) dialog.findViewById(R.id.error)).getText().toString());
    }

    @Test
    public void moduleNeedingARestartRestartsTheApp() {
        ModuleFragment fragment = openModules();
        AlertDialog dialog = openDialog(fragment, R.id.mpv);
        // What the module check reads for an installed module changed after it was loaded (no module loads here).
        fragment.modules[5].loadResult.setValue(new LoadResult(LoadState.READY, new MediaMetadata("mpv.apk", "1.0", 3L, 1L, true, true, false), -1L, -1L, null));
        Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Restart", positive.getText().toString());
        positive.performClick();
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RestartActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(android.os.Process.myPid(), restart.getIntExtra("pid", 0));
    }

    @Test
    public void newerModuleInTheCatalogIsNoticedAtHomeStartAndOffered() throws Exception {
        installThunder(3);
        String abi = RuntimeInstaller.getAbi();
        serve("{\"schema\":1,\"modules\":[{\"id\":\"thunder\",\"packageName\":\"com.tornerix.runtime.thunder\",\"compatibilityId\":\"ralmelia-thunder-plugin-v1\",\"versionCode\":4,\"versionName\":\"1.1\",\"artifacts\":[{\"abi\":\"" + abi + "\",\"url\":\"http://127.0.0.1:PORT/module.apk\",\"sha256\":\"" + "0".repeat(64) + "\",\"size\":3}]}]}", new byte[3]);
        UpdateHolder.checker = new UpdateChecker();
        try {
            Prefers.put("privacy_agreed_v1", true);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            for (int i = 0; i < 200 && Prefers.getLong("module_update_thunder") == 0; i++) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("Module updates available: Thunder", ShadowToast.getTextOfLatestToast());
            assertEquals(4, Prefers.getLong("module_update_thunder"));
            ModuleFragment fragment = new ModuleFragment();
            home.open(fragment);
            ShadowLooper.idleMainLooper();
            assertEquals("Update", openDialog(fragment, R.id.thunder).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        } finally {
            Prefers.getPrefers().edit().remove("module_update_thunder").commit();
            UpdateHolder.checker = new UpdateChecker();
        }
    }

    @Test
    public void removeButtonRecordsTheRemovalAndEndsTheApp() throws Exception {
        installThunder(3);
        ModuleFragment fragment = openModules();
        Button negative = openDialog(fragment, R.id.thunder).getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Remove", negative.getText().toString());
        try {
            negative.performClick();
            await(fragment.modules[4], LoadState.REMOVAL_READY);
            // The uninstall screen opens at the next start (recordedRemovalOpensTheUninstallScreenOnResume).
            assertEquals("com.tornerix.runtime.thunder", Prefers.getPrefers().getString("runtimeRemovePackage", ""));
            assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
        } finally {
            Prefers.getPrefers().edit().remove("runtimeRemovePackage").commit();
        }
    }

    @Test
    public void removeOfAModuleNotInstalledFails() {
        try {
            RuntimeInstaller.remove(RuntimeModule.MPV, new CancellationSignal());
        } catch (java.io.IOException e) {
            assertEquals("MPV is not removable", e.getMessage());
            return;
        }
        throw new AssertionError("remove passed");
    }

    @Test
    public void torrentLinkWithoutTheThunderModuleFailsAndFreesItsLock() throws Exception {
        assertTrue(TorrentLoader.isTorrentUrl("MAGNET:?xt=urn:btih:0123456789abcdef"));
        try {
            new TorrentLoader(null, "magnet:?xt=urn:btih:0123456789abcdef").call();
            throw new AssertionError("parsed without the module");
        } catch (RuntimeModule.MissingException e) {
            assertEquals("Thunder module is not installed", e.getMessage());
        }
        assertTrue(TorrentLoader.fileLocks.isEmpty());
        assertEquals(18, TorrentLoader.downloadPermits.availablePermits());
    }

    @Test
    public void bdjPreparationWithoutTheRuntimePackageSaysNotInstalled() throws Exception {
        // Both bitnesses listed, so the host's ABI is supported on x86 and Arm hosts alike.
        org.robolectric.shadows.ShadowBuild.setSupportedAbis(new String[]{"arm64-v8a", "armeabi-v7a"});
        try {
            BdjRuntimeInstaller.prepareRuntime(RuntimeEnvironment.getApplication(), new CancellationSignal());
            throw new AssertionError("prepared without the runtime");
        } catch (RuntimeNotInstalledException e) {
            assertEquals("BD-J runtime is not installed", e.getMessage());
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder value = new StringBuilder();
        for (byte b : bytes) value.append(String.format("%02x", b));
        return value.toString();
    }
}
