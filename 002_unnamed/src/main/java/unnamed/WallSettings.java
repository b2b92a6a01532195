package unnamed;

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
 * The current wallpaper config. Its URL is the picture itself (http(s) or file), copied into the
 * wallpaper cache file; the wallpaper then shows that file (wall_type 1) and a WALL event goes out.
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
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            config.setTime(System.currentTimeMillis());
            config.save();
            this.config = config;
            Prefers.put("wall_type", 1);
            EventBus.getDefault().post(new ConfigEvent(ConfigEventType.WALL));
        });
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
