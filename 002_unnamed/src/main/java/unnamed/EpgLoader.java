/*
 * Builds today's guide for each channel. It reads the live's EPG address through Settings.read and
 * parses the result as XMLTV in the chosen zone. Programmes touching today are grouped by channel
 * id and each group is sorted by start time. Each group is then attached to every channel in the
 * live's groups that it matches. Both the day and whether a programme falls on it are judged in
 * that zone.
 */
package unnamed;

import android.text.TextUtils;

import com.tornerix.android.tv.bean.Channel;
import com.tornerix.android.tv.bean.Epg;
import com.tornerix.android.tv.bean.EpgData;
import com.tornerix.android.tv.bean.Group;
import com.tornerix.android.tv.bean.Live;
import com.tornerix.android.tv.bean.Tv;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Fetches the live's XMLTV guide (its "epg", which the config's LiveSourceOptions may set) and
 * gives each channel its programmes of today: a channel is matched by tvg-id, else by a display
 * name equal to its tvg-name or name.
 */
public final class EpgLoader {

    private EpgLoader() {
    }

    public static void load(Live live, String zoneId) throws Exception {
        // Without an EPG address it fails at once with IOException, before anything is fetched.
        if (TextUtils.isEmpty(live.getEpg())) throw new IOException("No EPG");
        // An empty zone id uses the device zone; an unknown id gives GMT, which is what
        // TimeZone.getTimeZone returns for ids it does not recognise.
        TimeZone zone = TextUtils.isEmpty(zoneId) ? TimeZone.getDefault() : TimeZone.getTimeZone(zoneId);
        Tv tv = Tv.objectFrom(Settings.read(live.getEpg()), zone);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        day.setTimeZone(zone);
        String today = day.format(new Date());
        Map<String, String> names = new HashMap<>();
        // Maps each display name to a channel id. When two channels share a name, the one later in
        // the file wins.
        for (Tv.Channel item : tv.getChannel()) for (Tv.Title title : item.getDisplayName()) names.put(title.getText(), item.getId());
        Map<String, Epg> guide = new HashMap<>();
        for (Tv.Programme item : tv.getProgramme()) {
            // A programme is kept if it starts or stops today in the zone, so one running 23:00 to
            // 01:00 is kept on both days. One that starts before today and ends after it is
            // dropped.
            if (!today.equals(day.format(new Date(item.getStart()))) && !today.equals(day.format(new Date(item.getStop())))) continue;
            Epg epg = guide.get(item.getChannel());
            if (epg == null) guide.put(item.getChannel(), epg = Epg.create(item.getChannel(), today));
            // A programme with no title gets an empty one; only the first title is ever used.
            epg.getList().add(new EpgData(item.getTitle().isEmpty() ? "" : item.getTitle().get(0).getText(), item.getStart(), item.getStop()));
        }
        // Sorting runs once, after all programmes are added, so each list is in start order
        // whatever order the file used.
        for (Epg epg : guide.values()) epg.getList().sort((a, b) -> Long.compare(a.getStartTime(), b.getStartTime()));
        for (Group group : live.getGroups()) {
            for (Channel channel : group.getChannel()) {
                // The tvg-id is used only when the guide has programmes for it; otherwise the
                // tvg-name, and then the name, are looked up among the display names.
                String key = guide.containsKey(channel.getTvgId()) ? channel.getTvgId() : names.get(channel.getTvgName());
                if (key == null) key = names.get(channel.getName());
                // A channel with no match, or whose matched id has no programmes today, keeps the
                // data it already had.
                if (key != null && guide.containsKey(key)) channel.setData(guide.get(key));
            }
        }
    }
}
