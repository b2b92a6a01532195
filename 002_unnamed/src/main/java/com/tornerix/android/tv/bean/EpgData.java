/*
 * Keeps a programme's fixed times and title together with a mutable selected mark. getText renders
 * both times in the device's default time zone for a guide row.
 */
package com.tornerix.android.tv.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// One programme of the guide; selected marks the one being played back.
public class EpgData {

    private final String title;
    private final long startTime;
    private final long endTime;
    private boolean selected;

    public EpgData(String title, long startTime, long endTime) {
        // A null title becomes empty, so getText never prints null.
        this.title = title == null ? "" : title;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getTitle() {
        return title;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    // "HH:mm ~ HH:mm  title", as the guide list shows it.
    public String getText() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. Start
        // 08:00, end 09:30 and title News give "08:00 ~ 09:30  News".
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.ROOT);
        return format.format(new Date(startTime)) + " ~ " + format.format(new Date(endTime)) + "  " + title;
    }
}
