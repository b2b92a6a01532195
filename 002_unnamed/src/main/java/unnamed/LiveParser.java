/*
 * Both readers fill one LinkedHashMap from group name to Group, so groups keep the order they
 * first appear in and a name used again returns the same group. parse picks the reader from the
 * text, then drops groups left with no channels and fails if none remain. Channels are looked up
 * through Group.find, which the readers rely on to return the channel a URL is added to.
 */
package unnamed;

import android.text.TextUtils;

import com.tornerix.android.tv.bean.Channel;
import com.tornerix.android.tv.bean.Group;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a live list into groups and channels. An m3u: "#EXTINF:-1 tvg-id tvg-name tvg-logo
 * group-title catchup catchup-source,Name" followed by the URL. A text list: "Group,#genre#" lines,
 * then "Name,url" lines, where "#" separates more lines of one channel. A name seen again in a group
 * adds a line to that channel.
 */
public final class LiveParser {

    /**
     * Captures key="value" attributes whose keys are word characters and hyphens; a value ends at
     * the next quote, so values cannot contain quotes.
     */
    private static final Pattern ATTR = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");

    private LiveParser() {
    }

    public static List<Group> parse(String text) throws ParseException {
        Map<String, Group> groups = new LinkedHashMap<>();
        // An m3u is recognised by a leading #EXTM3U or any #EXTINF anywhere, so a list without its
        // header still reads as m3u; all other text is read as a text list.
        if (text.trim().startsWith("#EXTM3U") || text.contains("#EXTINF")) m3u(text, groups);
        else txt(text, groups);
        List<Group> list = new ArrayList<>();
        // Only groups with at least one channel are kept; a "#genre#" line with no channel lines
        // under it leaves an empty group that is dropped here.
        for (Group group : groups.values()) if (!group.getChannel().isEmpty()) list.add(group);
        // Empty input, or input with no usable lines, ends here with ParseException rather than an
        // empty list.
        if (list.isEmpty()) throw new ParseException("No channel in the live list");
        return list;
    }

    private static Group group(Map<String, Group> groups, String name) {
        // A null or empty name maps to "Live", so entries without a group all gather in one group.
        if (TextUtils.isEmpty(name)) name = "Live";
        Group group = groups.get(name);
        // The assignment inside put both stores the new group and keeps it for the return.
        if (group == null) groups.put(name, group = new Group(name));
        return group;
    }

    private static void m3u(String text, Map<String, Group> groups) {
        Map<String, String> attrs = null;
        String name = null;
        // Splits on LF or CRLF, so lists with Windows line endings read the same.
        for (String line : text.split("\r?\n")) {
            line = line.trim();
            // Each #EXTINF line starts a new pending entry, replacing any earlier one that never
            // got a URL.
            if (line.startsWith("#EXTINF")) {
                attrs = new LinkedHashMap<>();
                Matcher matcher = ATTR.matcher(line);
                while (matcher.find()) attrs.put(matcher.group(1), matcher.group(2));
                // The name is everything after the last comma, so commas inside attribute values
                // do not split it: "#EXTINF:-1 group-title="News",BBC" gives "BBC"; with no comma
                // lastIndexOf gives -1 and the whole line becomes the name.
                name = line.substring(line.lastIndexOf(',') + 1).trim();
            } else if (attrs != null && !line.isEmpty() && !line.startsWith("#")) {
                // The group comes from group-title; without one, group falls back to "Live".
                Channel channel = group(groups, attrs.get("group-title")).find(name);
                channel.addUrl(line);
                if (attrs.containsKey("tvg-logo")) channel.setLogo(attrs.get("tvg-logo"));
                if (attrs.containsKey("tvg-id")) channel.setTvgId(attrs.get("tvg-id"));
                if (attrs.containsKey("tvg-name")) channel.setTvgName(attrs.get("tvg-name"));
                // Catchup is set only when catchup-source is present; the catchup attribute itself
                // may be null.
                if (attrs.containsKey("catchup-source")) channel.setCatchup(attrs.get("catchup"), attrs.get("catchup-source"));
                // Clearing the attributes ties only the first URL after an #EXTINF to it; later
                // URL lines are skipped until the next #EXTINF.
                attrs = null;
            }
        }
    }

    private static void txt(String text, Map<String, Group> groups) {
        Group group = null;
        for (String line : text.split("\r?\n")) {
            // A line needs a comma after at least one character; lines without a comma, or
            // starting with one, are skipped.
            int comma = line.indexOf(',');
            if (comma <= 0) continue;
            String name = line.substring(0, comma).trim();
            String rest = line.substring(comma + 1).trim();
            // For example "News,#genre#" makes News the current group for the lines below it.
            if (rest.startsWith("#genre#")) {
                group = group(groups, name);
            } else if (rest.contains("://")) {
                // Channel lines before any "#genre#" line go to the "Live" group, which then stays
                // current.
                Channel channel = (group == null ? group = group(groups, null) : group).find(name);
                for (String url : rest.split("#")) channel.addUrl(url);
            }
        }
    }
}
