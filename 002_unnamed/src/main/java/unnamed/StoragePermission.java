/*
 * Checks READ_EXTERNAL_STORAGE first. If it is missing, a one-off launcher is registered on the
 * activity's result registry and the system prompt is launched. On the answer the launcher
 * unregisters itself and runs the task only when the permission was granted.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

// Runs the task now when the app may read storage, else asks for it and runs the task on a grant.
public final class StoragePermission {

    private StoragePermission() {
    }

    public static void request(FragmentActivity activity, Runnable task) {
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            task.run();
            return;
        }
        // A one-element array lets the callback reach the launcher, which is not yet assigned when
        // the lambda is created.
        ActivityResultLauncher<String>[] launcher = new ActivityResultLauncher[1];
        // Registering on the registry directly, rather than through registerForActivityResult, is
        // not tied to the lifecycle, which is why the callback must unregister itself.
        launcher[0] = activity.getActivityResultRegistry().register("storage", new ActivityResultContracts.RequestPermission(), granted -> {
            // Unregistering frees the "storage" key for the next request and drops the callback,
            // with its task.
            launcher[0].unregister();
            // A denial runs nothing and tells nobody.
            if (granted) task.run();
        });
        launcher[0].launch(permission);
    }
}
