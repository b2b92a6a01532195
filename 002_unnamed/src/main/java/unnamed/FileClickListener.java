package unnamed;

import android.view.View;

import java.io.File;

// A restore row's delete and open clicks (AdapterNotifier kind 9); nothing builds that kind, so it is compile-only.
public final class FileClickListener implements View.OnClickListener {

    public FileClickListener(Object target, File file, byte kind) {
    }

    @Override
    public void onClick(View view) {
    }
}
