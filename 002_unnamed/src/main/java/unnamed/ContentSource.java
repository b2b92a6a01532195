/*
 * Tracks one runtime module's install and test state as LiveData and runs the long steps on worker
 * threads. Each operation first sets an in-progress state on the caller's thread. It then runs
 * through Task.execute and posts the final LoadResult back with App.post; a READY install is then
 * re-read through copy. The current CancellationSignal lives in signal so a later call can cancel
 * it, and busy keeps two tests from overlapping. Status texts are derived from a LoadResult alone,
 * so views can render any value the LiveData holds.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.activity.RestartActivity;
import com.tornerix.android.tv.utils.RuntimeInstaller;
import com.github.ralmelia.runtime.RuntimePlugin;
import com.github.ralmelia.utils.Prefers;
import com.github.ralmelia.utils.RuntimeModule;
import com.github.ralmelia.utils.Task;

import java.io.File;
import java.io.IOException;

/**
 * The state of one runtime module, shared by the modules screen and the module dialog: what is
 * installed (loadResult), the last test (testResult), and the download, install, test and removal
 * that change them. One instance per module lives in the activity's view model store.
 */
public final class ContentSource extends ViewModel {

    public final Context context;
    public final RuntimeModule module;
    /**
     * Starts as not installed, with both progress counts at -1, until copy reads the real state.
     */
    public final MutableLiveData<LoadResult> loadResult = new MutableLiveData<>(new LoadResult(LoadState.NOT_INSTALLED, null, -1L, -1L, null));
    public final MutableLiveData<ModuleTestResult> testResult = new MutableLiveData<>(new ModuleTestResult(TestOutcome.UNKNOWN, null));
    // A test is running.
    public boolean busy;
    // The next check re-reads the state without comparing.
    public boolean autoTry;
    /**
     * The signal of the latest load, removal or test; run and performAction replace it, and
     * setEnabled(true) cancels it.
     */
    public CancellationSignal signal;

    public ContentSource(Context context, RuntimeModule module) {
        this.context = context;
        this.module = module;
    }

    public static ContentSource obtain(Context context, RuntimeModule module) {
        // The factory only runs when the store has no instance under module.id, and it keeps the
        // application context, so the view model never holds the activity that obtained it.
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> type) {
                return type.cast(new ContentSource(context.getApplicationContext(), module));
            }
        };
        // context must be a ViewModelStoreOwner such as the activity; keying by module.id gives
        // each module its own instance in that store.
        return new ViewModelProvider((ViewModelStoreOwner) context, factory).get(module.id, ContentSource.class);
    }

    public int getIconRes() {
        return R.drawable.ic_module;
    }

    public static int getStatusText(LoadResult result) {
        switch (result.state) {
            case DOWNLOADING:
                return R.string.module_downloading;
            case INSTALLING:
            case PENDING:
                return R.string.module_installing;
            case TESTING:
                return R.string.module_testing;
            case REMOVING:
                return R.string.module_removing;
            case REMOVAL_READY:
                return R.string.module_removal_pending;
            // READY, FAILED, CANCELLED and NOT_INSTALLED land here and are told apart only by
            // metadata: no version gives not installed, otherwise restartRequired picks the
            // restart text over installed.
            default:
                MediaMetadata metadata = result.metadata;
                if (metadata == null || metadata.version == null) return R.string.module_not_installed;
                return metadata.restartRequired ? R.string.module_restart_required : R.string.module_installed;
        }
    }

    public static int getTestingStatusText(MediaMetadata metadata) {
        return R.string.module_testing;
    }

    /**
     * The installed APK's name, versionName, size and time of the last update; all empty when the
     * module is not installed.
     */
    public MediaMetadata check() throws IOException {
        RuntimeModule.refresh();
        if (!module.isInstalled()) return new MediaMetadata(null, null, 0L, 0L, false, false, false);
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(module.getPackageName(), 0);
            File apk = new File(info.applicationInfo.sourceDir);
            // Updatable when the stored "module_update_<id>" code is above the installed one, e.g.
            // 12 against 10.
            boolean updatable = Prefers.getLong("module_update_" + module.id) > module.getVersionCode();
            return new MediaMetadata(apk.getName(), module.getVersionName(), apk.length(), info.lastUpdateTime, RuntimeInstaller.isInstalled(module), module.isRestartRequired(), updatable);
        } catch (PackageManager.NameNotFoundException e) {
            // A module that reports installed but has no package becomes an IOException, which
            // copy turns into FAILED.
            throw new IOException(module.title + " module is not installed", e);
        }
    }

    /**
     * Reads the module's state again: an open install session or a recorded removal shows as
     * pending. initial also resets the test result.
     */
    public void copy(boolean initial) {
        autoTry = false;
        if (initial) testResult.setValue(new ModuleTestResult(TestOutcome.UNKNOWN, null));
        try {
            MediaMetadata metadata = check();
            LoadState state = metadata.version == null ? LoadState.NOT_INSTALLED : LoadState.READY;
            // PENDING overrides both results while RuntimeInstaller reports an open install for
            // the module.
            if (RuntimeInstaller.isInstalling(module)) state = LoadState.PENDING;
            // Metadata is kept only for an installed module, so getStatusText shows not installed
            // otherwise.
            loadResult.setValue(new LoadResult(state, metadata.version == null ? null : metadata, -1L, -1L, null));
        } catch (IOException | RuntimeException e) {
            // A null exception message falls back to toString, so FAILED carries text.
            loadResult.setValue(new LoadResult(LoadState.FAILED, null, -1L, -1L, e.getMessage() == null ? e.toString() : e.getMessage()));
        }
    }

    // Downloads the published APK and hands it to the installer.
    public void load(CancellationSignal signal) throws IOException {
        LoadResult current = loadResult.getValue();
        MediaMetadata metadata = current.metadata;
        File directory = new File(context.getCacheDir(), "runtime");
        // Each progress report posts DOWNLOADING with the metadata read before the download. The
        // callback's done and total go in that order, while other states carry -1 for both.
        File apk = RuntimeInstaller.download(module, getAppVersion(), directory, signal, (total, done, percent) -> App.post(() -> loadResult.setValue(new LoadResult(LoadState.DOWNLOADING, metadata, done, total, null))));
        // Posted before install runs, so the screen switches from download progress to installing.
        App.post(() -> loadResult.setValue(new LoadResult(LoadState.INSTALLING, metadata, -1L, -1L, null)));
        RuntimeInstaller.install(module, apk, signal);
    }

    private String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // Starts a download and install; false cancels the running one.
    public void setEnabled(boolean enabled) {
        // false starts run(false), the download and install; true cancels the running operation's
        // signal, if there is one.
        if (!enabled) run(false);
        else if (signal != null) signal.cancel();
    }

    public void remove() {
        run(true);
    }

    /**
     * Loads (remove false) or removes the module on a worker; the result is posted back: READY or
     * REMOVAL_READY, FAILED with a message, or CANCELLED.
     */
    private void run(boolean remove) {
        LoadResult current = loadResult.getValue();
        // A fresh signal per run; the field copy lets setEnabled(true) cancel it, while the worker
        // checks this local one.
        CancellationSignal signal = new CancellationSignal();
        this.signal = signal;
        // The in-progress state is set on the calling thread before the worker starts, and it
        // keeps the last metadata.
        loadResult.setValue(new LoadResult(remove ? LoadState.REMOVING : LoadState.DOWNLOADING, current.metadata, -1L, -1L, null));
        Task.execute(() -> {
            LoadState value = remove ? LoadState.REMOVAL_READY : LoadState.READY;
            String message = null;
            try {
                if (remove) RuntimeInstaller.remove(module, signal);
                else load(signal);
            } catch (IOException | OperationCanceledException | IllegalArgumentException | IllegalStateException | SecurityException e) {
                // Only the listed exceptions become a result: a cancelled signal makes any of them
                // CANCELLED with no message, otherwise FAILED with the message.
                value = signal.isCanceled() ? LoadState.CANCELLED : LoadState.FAILED;
                if (value == LoadState.FAILED) message = e.getMessage() == null ? e.toString() : e.getMessage();
            }
            LoadResult result = new LoadResult(value, current.metadata, -1L, -1L, message);
            // The result is applied through App.post, so the LiveData is set from the posted task
            // rather than from the worker.
            App.post(() -> {
                loadResult.setValue(result);
                // A committed install shows as installing until its result arrives.
                if (result.state == LoadState.READY) copy(false);
            });
        });
    }

    /**
     * Runs as the dialog's positive button: restarts the app for an installed module that needs
     * it, starts a download for a downloadable one (true: the dialog closes), or else tests it.
     */
    public boolean performAction() {
        LoadResult res = loadResult.getValue();
        MediaMetadata metadata = res.metadata;
        if (metadata != null && metadata.version != null && metadata.restartRequired && !res.isInProgress() && !res.isPending()) {
            Intent intent = new Intent(context, RestartActivity.class);
            intent.putExtra("pid", android.os.Process.myPid());
            // FLAG_ACTIVITY_NEW_TASK is needed because obtain stores the application context, not
            // an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return false;
        }
        if (res.isDownloadable()) {
            setEnabled(false);
            return true;
        }
        // busy blocks a second test until the first posts its outcome; a module that can't be
        // tested falls through and nothing happens.
        if (!busy && res.canTest()) {
            CancellationSignal signal = new CancellationSignal();
            this.signal = signal;
            busy = true;
            loadResult.setValue(new LoadResult(LoadState.TESTING, res.metadata, -1L, -1L, null));
            testResult.setValue(new ModuleTestResult(TestOutcome.CHECKING, null));
            Task.execute(() -> {
                ModuleTestResult outcome = test(signal);
                App.post(() -> {
                    busy = false;
                    testResult.setValue(outcome);
                    loadResult.setValue(new LoadResult(LoadState.READY, res.metadata, -1L, -1L, null));
                });
            });
        }
        return false;
    }

    // Loads what the module runs: BD-J prepares its Java runtime, a Java plugin its entry, the rest their libraries.
    private ModuleTestResult test(CancellationSignal signal) {
        try {
            module.require();
            // Only BD-J gets the signal, so its runtime preparation can be cancelled; the other
            // branches take none.
            if (module == RuntimeModule.BDJ) BdjRuntimeInstaller.prepareRuntime(context, signal);
            else if (!module.getEntryClass().isEmpty()) module.entry(RuntimePlugin.class);
            else module.prepare();
            return new ModuleTestResult(TestOutcome.PASSED, null);
        } catch (Exception | LinkageError e) {
            return new ModuleTestResult(TestOutcome.FAILED, e.getMessage() == null ? e.toString() : e.getMessage());
        }
    }
}
