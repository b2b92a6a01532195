/*
 * Keeps one live channel's lines and EPG matching fields, and builds its playback URLs. Lines are
 * added trimmed and de-duplicated. line indexes the active one and switchLine rotates it, so
 * getUrl and isRtsp follow the current line. Setters turn null into "", so these getters return
 * strings. getCatchupUrl either fills the catch-up source's time placeholders from a programme's
 * start and end, or, without a source, appends a playseek range to the current line.
 */
package com.tornerix.android.tv.bean;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A channel of a live list: one name with one or more lines (URLs); line is the one in use. tvgId,
 * tvgName and name are what the EPG guide is matched by. A catch-up source holds ${(b)FORMAT} and
 * ${(e)FORMAT} for the programme's start and end; mode "append" appends it to the line, any other
 * mode makes it the URL.
 */
public class Channel {

    /**
     * Group 1 is b or e (start or end) and group 2 is the SimpleDateFormat pattern up to the
     * closing brace, as in ${(b)yyyyMMddHHmmss}.
     */
    private static final Pattern TIME = Pattern.compile("\\$\\{\\((b|e)\\)([^}]*)\\}");

    private final String name;
    private final Group group;
    private final List<String> urls = new ArrayList<>();
    private String logo = "";
    private String tvgId = "";
    private String tvgName = "";
    private String catchup = "";
    private String catchupSource = "";
    private int number;
    private int line;
    /**
     * Never null, because setData replaces null with an empty Epg.
     */
    private Epg data = new Epg();

    public Channel(String name, Group group) {
        // Null or empty becomes ""; any other name is trimmed, so it carries no stray spaces into
        // EPG matching.
        this.name = TextUtils.isEmpty(name) ? "" : name.trim();
        this.group = group;
    }

    public String getName() {
        return name;
    }

    public Group getGroup() {
        return group;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void addUrl(String url) {
        // The trimmed value is both checked and stored, so " a " and "a" count as one line. Null
        // and empty are ignored.
        if (!TextUtils.isEmpty(url) && !urls.contains(url.trim())) urls.add(url.trim());
    }

    public String getUrl() {
        // switchLine keeps line below the list size at the time it runs.
        return urls.isEmpty() ? "" : urls.get(line);
    }

    public int getLine() {
        return line;
    }

    public boolean isOnly() {
        return urls.size() <= 1;
    }

    public boolean isLast() {
        // With no lines, size()-1 is -1, so an empty channel counts as being on its last line.
        return line >= urls.size() - 1;
    }

    // Moves to the next line (or the previous one), wrapping around at the ends.
    public void switchLine(boolean next) {
        if (urls.isEmpty()) return;
        line = (line + (next ? 1 : urls.size() - 1)) % urls.size();
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo == null ? "" : logo;
    }

    public String getTvgId() {
        return tvgId;
    }

    public void setTvgId(String tvgId) {
        this.tvgId = tvgId == null ? "" : tvgId;
    }

    public String getTvgName() {
        // Falls back to the display name when no tvg-name was set, so EPG matching always has a
        // name to try.
        return TextUtils.isEmpty(tvgName) ? name : tvgName;
    }

    public void setTvgName(String tvgName) {
        this.tvgName = tvgName == null ? "" : tvgName;
    }

    public void setCatchup(String catchup, String source) {
        this.catchup = catchup == null ? "" : catchup;
        this.catchupSource = source == null ? "" : source;
    }

    public boolean hasCatchup() {
        return !TextUtils.isEmpty(catchupSource);
    }

    public boolean isRtsp() {
        return getUrl().startsWith("rtsp");
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    // The name the info widget shows: number and name.
    public String getShow() {
        return number + " " + name;
    }

    public Epg getData() {
        return data;
    }

    public void setData(Epg data) {
        this.data = data == null ? new Epg() : data;
    }

    // The URL that plays the programme: the catch-up source with its times filled in, or, for an
    // RTSP line, the line with the start time as playseek.
    public String getCatchupUrl(EpgData item) {
        // Without a source, appends playseek= plus the start and end, each as yyyyMMddHHmmss and
        // joined by a dash. It uses & when the current line already has a query and ? otherwise.
        if (!hasCatchup()) return getUrl() + (getUrl().contains("?") ? "&" : "?") + "playseek=" + format("yyyyMMddHHmmss", item.getStartTime()) + "-" + format("yyyyMMddHHmmss", item.getEndTime());
        Matcher matcher = TIME.matcher(catchupSource);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) matcher.appendReplacement(sb, format(matcher.group(2), matcher.group(1).equals("b") ? item.getStartTime() : item.getEndTime()));
        matcher.appendTail(sb);
        // Only the exact mode "append" puts the filled source after the current line. Any other
        // value, including "", returns the source alone.
        return "append".equals(catchup) ? getUrl() + sb : sb.toString();
    }

    private static String format(String pattern, long time) {
        // A new formatter per call means no SimpleDateFormat state is shared between calls.
        // Locale.ROOT fixes digits and names, while the time zone is the device default.
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date(time));
    }
}
