/*
 * Selects one of 29 numbered conversions, or a default, by the type byte fixed at construction.
 * They pull ids and names from TV and live beans, and turn files into paths, names, streams, scans
 * or Sub entries. Others build a JsonObject describing an audio output config with its instance
 * count. The rest map PlaybackStats to bitrate, speed, quality or fixed Double levels that depend
 * on the live and muted flags and on progress.
 */
package unnamed;

import android.net.Uri;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Episode;
import com.tornerix.android.tv.bean.Group;
import com.tornerix.android.tv.bean.Keep;
import com.tornerix.android.tv.bean.Live;
import com.tornerix.android.tv.bean.Sub;
import com.tornerix.android.tv.bean.Tv;
import com.google.gson.JsonObject;
import com.hierynomus.smbj.connection.LeaseManager;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import org.jupnp.http.Headers;

public final class TypeMapper implements Function {
    public final byte type;

    public TypeMapper(byte type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object obj) {
        // Each case casts obj to the type it expects, so a wrong input throws ClassCastException.
        // Type values outside 0 to 28, negative ones included, reach the default branch.
        switch (this.type) {
            case 0:
                return ((Tv.Channel) obj).getId();
            case 1:
                return ((Tv.Programme) obj).getChannel();
            case 2:
                Map.Entry entry = (Map.Entry) obj;
                AudioOutputConfig config = (AudioOutputConfig) entry.getKey();
                Integer instanceCount = (Integer) entry.getValue();
                // These calls throw NullPointerException on a null count or config before any
                // property is written.
                instanceCount.getClass();
                config.getClass();
                JsonObject jsonObject = new JsonObject();
                int encoding = config.encoding;
                jsonObject.addProperty("encoding", encoding);
                jsonObject.addProperty("encodingName", AudioEncodings.getEncodingName(encoding));
                jsonObject.addProperty("sampleRate", config.sampleRate);
                jsonObject.addProperty("channelConfig", config.channelConfig);
                jsonObject.addProperty("tunneling", config.tunneling);
                jsonObject.addProperty("offload", config.offload);
                jsonObject.addProperty("bufferSizeBytes", config.bufferSizeBytes);
                jsonObject.addProperty("instanceCount", instanceCount);
                return jsonObject;
            case 3:
                return (String) obj;
            case 4:
                return Arrays.stream((File[]) obj);
            case 5:
                return ((File) obj).getAbsolutePath();
            case 6:
                return FileTypeChecker.scanFiles((File) obj, false, 0);
            case 7:
                return ((PlayerSession) obj).config.bufferSizeBytes;
            case 8:
                return ((Episode.Rule) obj).episode();
            case 9:
                return ((ItemListener) obj).getItem();
            case 10:
                return Headers.xb2v((String) obj);
            case 11:
                String str = (String) obj;
                return new Object();
            case 12:
                return JsonNode.class.cast(obj);
            case 13:
                return (String) String.class.cast(obj);
            case 14:
                return LeaseManager.xb2v((String) obj);
            case 15:
                Group group = (Group) obj;
                // The first string is the group name prefixed with LG:, so a group named News
                // yields LG:News.
                return BrowseItems.create(R.drawable.ic_browse_folder, "LG:" + group.getName(), group.getName());
            case 16:
                return ((Keep) obj).getKey();
            case 17:
                return ((Group) obj).getChannel().stream();
            case 18:
                return ((Live) obj).getName();
            case 19:
                File file = (File) obj;
                // The Sub gets the file name without its extension, the file URI string, an empty
                // string, and a MIME type chosen from the name.
                return Sub.from(FileNames.getNameWithoutExtension(file.getName()), Uri.fromFile(file).toString(), "", MimeTypes.getMimeType(file.getName()));
            case 20:
                return ((File) obj).getName();
            case 21:
                Locale locale = (Locale) obj;
                return new Category(locale.getLanguage(), locale.getCountry());
            case 22:
                return ((PlaybackStats) obj).bitrate;
            case 23:
                PlaybackStats playbackStats = (PlaybackStats) obj;
                boolean isLive = PlaybackUtil.isLive(playbackStats);
                boolean muted = playbackStats.muted;
                // Live and muted gives 100, live and unmuted gives 0, non-live and muted gives 80,
                // and otherwise 40.
                return isLive ? Double.valueOf(muted ? 100.0d : 0.0d) : Double.valueOf(muted ? 80.0d : 40.0d);
            case 24:
                return ((PlaybackStats) obj).speed;
            case 25:
                PlaybackStats playbackStats2 = (PlaybackStats) obj;
                boolean isLive2 = PlaybackUtil.isLive(playbackStats2);
                boolean muted2 = playbackStats2.muted;
                // Same shape as case 23, but live gives 90 when muted and 25 when not.
                return isLive2 ? Double.valueOf(muted2 ? 90.0d : 25.0d) : Double.valueOf(muted2 ? 80.0d : 40.0d);
            case 26:
                return ((PlaybackStats) obj).bitrate;
            case 27:
                PlaybackStats playbackStats3 = (PlaybackStats) obj;
                // Muted wins first with 6. Otherwise progress at or below -1 gives 87, and at or
                // above 1 gives 75. In between, Logger2.interpolate receives a fraction across the
                // segment, for example progress 0.25 passes 0.5 between 87 and 80.
                if (playbackStats3.muted) {
                    return Double.valueOf(6.0d);
                }
                double progress = playbackStats3.progress;
                if (progress <= -1.0d) {
                    return Double.valueOf(87.0d);
                }
                if (progress < 0.0d) {
                    double level = 87.0d;
                    return Double.valueOf(Logger2.interpolate(level, level, (progress - (-1.0d)) / (0.0d - (-1.0d))));
                } else if (progress >= 0.5d) {
                    return progress < 1.0d ? Double.valueOf(Logger2.interpolate(80.0d, 75.0d, (progress - 0.5d) / 0.5d)) : Double.valueOf(75.0d);
                } else {
                    double range = 0.5d - 0.0d;
                    return Double.valueOf(Logger2.interpolate(87.0d, 80.0d, (progress - 0.0d) / range));
                }
            case 28:
                return ((PlaybackStats) obj).quality;
            default:
                // Any unmatched type gives 80 when muted and 30 otherwise.
                return Double.valueOf(((PlaybackStats) obj).muted ? 80.0d : 30.0d);
        }
    }
}
