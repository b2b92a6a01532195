/*
 * run picks its path by kind: 11 treats target as a package name, and any other kind treats it as
 * an Activity with param as a file name. Kind 11 re-reads the modules on the calling thread, then
 * posts the finish to the main thread. The install path reports failure through Notify and never
 * rethrows.
 */
package unnamed;

import android.app.Activity;
import android.os.CancellationSignal;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.utils.RuntimeInstaller;
import com.github.ralmelia.utils.Path;
import com.github.ralmelia.utils.RuntimeModule;

import java.io.File;
import java.util.Collections;

/**
 * Background steps of the runtime installer. Kind 10 installs the downloaded app update named by
 * param; kind 11 re-reads the installed modules before a recorded removal finishes.
 */
public final class Task implements Runnable {

    public final Object target;
    public final Object param;
    public final byte kind;

    public Task(Object target, Object param, byte kind) {
        this.target = target;
        this.param = param;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 11) {
            String packageName = (String) target;
            RuntimeModule.refresh();
            // The posted lambda captures the local name, not this task.
            App.post(() -> RuntimeInstaller.finishRemoval(packageName, null, true));
            return;
        }
        Activity activity = (Activity) target;
        // The file is resolved in the app folder under the cache path, so param is taken as a file
        // name inside that folder.
        File apk = new File(Storage.subDir(Path.cache(), "app"), (String) param);
        try {
            // A bundle that lacks runtime libraries goes through the split install; otherwise the
            // app package is replaced whole.
            if (RuntimeInstaller.needsUpdate(apk)) RuntimeInstaller.installBundle(apk);
            else RuntimeInstaller.commitSession(Collections.singletonList(apk), false, new CancellationSignal(), null, activity.getPackageName());
        } catch (Exception e) {
            // Falls back to the exception's toString when it has no message, so something is
            // always shown.
            Notify.show(e.getMessage() == null ? e.toString() : e.getMessage());
        }
    }
}
