/*
 * Implemented by the restore dialog, which receives the chosen backup file.
 */
package unnamed;

import java.io.File;

// The owner of AdapterNotifier's backup file rows (kind 9): a row's click restores its file.
public interface RestoreHost {
    void onRestore(File file);
}
