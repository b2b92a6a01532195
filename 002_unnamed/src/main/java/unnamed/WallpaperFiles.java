package unnamed;

import com.tornerix.android.tv.App;

import java.io.File;

// The wallpaper files in the app's files folder ("wallpaper_cache" is the still image).
public final class WallpaperFiles {

    public static File getFile(String name) {
        return new File(App.context.getFilesDir(), name);
    }
}
