/*
 * Serves two jobs for the settings page. As a Runnable, it walks the app cache directory on the
 * calling thread, sums file lengths, formats the total and posts the text to the main thread. As a
 * TaskCallback, onRun fills the VOD, live and wallpaper URL fields from the current configs and
 * posts a ConfigEvent, while onMessage shows the error text.
 */
package unnamed;

import com.tornerix.android.tv.App;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * SettingFragment's background jobs. Kind 0 (a Runnable) measures the cache and shows it; kind 1 (a
 * config load's callback) shows the loaded config and tells the app, or shows the error.
 */
public final class ReloadTask extends TaskCallback implements Runnable {
    public final SettingFragment fragment;
    public final byte kind;

    public ReloadTask(SettingFragment fragment, byte kind) {
        super(kind);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        long size = size(App.instance.getCacheDir());
        String text = android.text.format.Formatter.formatFileSize(App.instance, size);
        App.post(() -> {
            // The binding is checked on the main thread because the page's view may be gone by the
            // time the walk ends.
            if (fragment.binding != null) fragment.binding.cacheText.setText(text);
        });
    }

    /**
     * Recursive sum: a file counts its length and a directory the sizes of its children. A path
     * whose listing is null counts 0; a directory holding files of 1000 and 2048 bytes yields
     * 3048.
     */
    private static long size(File file) {
        if (file.isFile()) return file.length();
        File[] files = file.listFiles();
        long size = 0;
        if (files != null) for (File item : files) size += size(item);
        return size;
    }

    @Override
    public void onRun() {
        fragment.binding.vodUrl.setText(Settings.instance.getCurrent().getDesc());
        fragment.binding.liveUrl.setText(Repository.instance.getCurrent().getDesc());
        fragment.binding.wallUrl.setText(WallSettings.instance.getCurrent().getDesc());
        EventBus.getDefault().post(ConfigEvent.create());
    }

    @Override
    public void onMessage(String msg) {
        Notify.show(msg);
    }
}
