package unnamed;

import java.io.File;

// The wallpaper's GIF or video file for a wallpaper index.
public final class DanmakuConfigProvider {

    public static File getWallFile(int index) {
        return WallpaperFiles.getFile("wallpaper_" + index);
    }
}
