/*
 * Holds one channel's guide for one day, named by key and date, as a list of EpgData. getNow scans
 * that list for the programme whose time range covers a given moment.
 */
package com.tornerix.android.tv.bean;

import java.util.ArrayList;
import java.util.List;

// A channel's programmes of one day from the EPG guide, sorted by start time.
public class Epg {

    private String key = "";
    private String date = "";
    private List<EpgData> list = new ArrayList<>();

    public static Epg create(String key, String date) {
        Epg epg = new Epg();
        epg.key = key;
        epg.date = date;
        return epg;
    }

    public String getKey() {
        return key;
    }

    public String getDate() {
        return date;
    }

    public List<EpgData> getList() {
        return list;
    }

    // The programme on air at the time, or null.
    public EpgData getNow(long time) {
        // The range is half-open and the first match in list order wins. With 10:00–11:00 followed
        // by 11:00–12:00, the time 11:00 gives the second programme. An empty list, or a time in a
        // gap, gives null.
        for (EpgData item : list) if (item.getStartTime() <= time && time < item.getEndTime()) return item;
        return null;
    }
}
