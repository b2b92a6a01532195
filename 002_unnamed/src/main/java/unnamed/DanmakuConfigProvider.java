/*
 * Gives two lookups: the wallpaper file built from the index, e.g. index 3 gives "wallpaper_3",
 * and the danmaku address read from preferences.
 */
package unnamed;

import com.github.ralmelia.utils.Prefers;

import java.io.File;

// The wallpaper's GIF or video file for a wallpaper index.
public final class DanmakuConfigProvider {

    public static File getWallFile(int index) {
        return WallpaperFiles.getFile("wallpaper_" + index);
    }

    // The danmaku search's API address, the "danmaku_url" preference.
    public static String getApiUrl() {
        return Prefers.getString("danmaku_url");
    }
}
