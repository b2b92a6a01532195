/*
 * Acts on one backup file from a row, by kind; any kind other than 1 takes the delete path.
 */
package unnamed;

import android.view.View;

import java.io.File;
import java.util.List;

// A restore row's clicks (AdapterNotifier kind 9): kind 0 the delete action removes the backup file and its row,
// kind 1 the row restores it (RestoreHost.onRestore).
public final class FileClickListener implements View.OnClickListener {
    public final AdapterNotifier adapter;
    public final File file;
    public final byte kind;

    public FileClickListener(AdapterNotifier adapter, File file, byte kind) {
        this.adapter = adapter;
        this.file = file;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            ((RestoreHost) adapter.owner).onRestore(file);
            return;
        }
        // The file is looked up by equality on each click, so the position is current even after
        // earlier rows were removed.
        int position = ((List<?>) adapter.data).indexOf(file);
        // The row stays if the file is no longer listed or the delete fails, which keeps the list
        // in step with the disk.
        if (position < 0 || !file.delete()) return;
        ((List<?>) adapter.data).remove(position);
        // The item is removed from the data before notifyItemRemoved, so the RecyclerView sees a
        // count that matches the removal.
        adapter.notifyItemRemoved(position);
    }
}
