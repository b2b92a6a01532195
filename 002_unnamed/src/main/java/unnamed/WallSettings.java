package unnamed;

import android.graphics.BitmapFactory;

import com.github.ralmelia.net.OkHttp;
import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * The current wallpaper config. Its URL is the picture itself (http(s) or file), a GIF or a video, copied into the
 * file that the wallpaper of its type (wall_type) shows; then a WALL event goes out.
 */
public class WallSettings {

    public static final WallSettings instance = new WallSettings();

    public Config config;

    public static File getFile() {
        return new File(App.instance.getFilesDir(), "wallpaper_cache");
    }

    public Config getCurrent() {
        return getConfig();
    }

    public Config getConfig() {
        return config == null ? Config.wall() : config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public void load(TaskCallback callback) {
        Config config = getConfig();
        Settings.run(callback, () -> {
            File file = getFile();
            File temp = new File(file.getParentFile(), file.getName() + ".tmp");
            try (InputStream input = open(config.getUrl())) {
                Files.copy(input, temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            int type = type(temp);
            // A GIF (1) and a video (2) play from wallpaper_0 (wall 0); the cached still is the picture itself, a GIF's
            // first frame, and none for a video.
            if (type == 1) Files.copy(temp.toPath(), DanmakuConfigProvider.getWallFile(0).toPath(), StandardCopyOption.REPLACE_EXISTING);
            if (type == 2) {
                Files.move(temp.toPath(), DanmakuConfigProvider.getWallFile(0).toPath(), StandardCopyOption.REPLACE_EXISTING);
                Files.deleteIfExists(file.toPath());
            } else {
                Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            config.setTime(System.currentTimeMillis());
            config.save();
            this.config = config;
            Prefers.put("wall_type", type);
            EventBus.getDefault().post(new ConfigEvent(ConfigEventType.WALL));
        });
    }

    // What was fetched: a still picture 0, a GIF 1, anything that decodes as no picture a video 2.
    private static int type(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return options.outMimeType == null ? 2 : options.outMimeType.equals("image/gif") ? 1 : 0;
    }

    private static InputStream open(String url) throws IOException {
        if (url.startsWith("file")) return Files.newInputStream(new File(URI.create(url)).toPath());
        if (url.startsWith("/")) return Files.newInputStream(new File(url).toPath());
        Response response = OkHttp.client().newCall(new Request.Builder().url(url).build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code());
        }
        return response.body().byteStream();
    }
}
