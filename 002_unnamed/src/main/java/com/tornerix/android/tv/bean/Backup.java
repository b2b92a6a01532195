/*
 * Snapshots five database tables into one object and writes them back. create reads every table
 * through its DAO. toString and objectFrom convert to and from JSON with the app's shared Gson.
 * restore empties all five tables and inserts the copy inside one Room transaction.
 */
package com.tornerix.android.tv.bean;

import com.google.gson.annotations.SerializedName;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.db.AppDatabase;

import java.util.ArrayList;
import java.util.List;

// A copy of the user's tables (configs, site switches, lives, kept videos, history), as JSON.
public class Backup {

    @SerializedName("config")
    private List<Config> config;
    @SerializedName("site")
    private List<Site> site;
    @SerializedName("live")
    private List<Live> live;
    @SerializedName("keep")
    private List<Keep> keep;
    @SerializedName("history")
    private List<History> history;

    public static Backup create() {
        AppDatabase db = AppDatabase.get();
        Backup item = new Backup();
        item.config = db.getConfigDao().findAll();
        item.site = db.getSiteDao().findAll();
        item.live = db.getLiveDao().findAll();
        item.keep = db.getKeepDao().getAll();
        item.history = db.getHistoryDao().findAll();
        return item;
    }

    public static Backup objectFrom(String json) {
        try {
            Backup item = App.instance.gson.fromJson(json, Backup.class);
            // A parse failure, or input that Gson reads as null, yields an empty Backup instead of
            // throwing. Restoring that empty Backup clears every table and inserts no rows.
            return item == null ? new Backup() : item;
        } catch (Exception e) {
            return new Backup();
        }
    }

    public List<Config> getConfig() {
        // A fresh empty list, so a backup without configs inserts nothing rather than failing on
        // null.
        return config == null ? new ArrayList<>() : config;
    }

    // Replaces the tables with the copy, all or nothing.
    public void restore() {
        AppDatabase db = AppDatabase.get();
        db.runInTransaction(() -> {
            db.getConfigDao().deleteAll();
            db.getSiteDao().deleteAll();
            db.getLiveDao().deleteAll();
            db.getKeepDao().deleteAll();
            db.getHistoryDao().deleteAll();
            // config goes through getConfig while the other sections are null-checked; either way
            // a missing section is skipped after its table was emptied.
            db.getConfigDao().insert(getConfig());
            if (site != null) db.getSiteDao().insert(site);
            if (live != null) db.getLiveDao().insert(live);
            if (keep != null) db.getKeepDao().insert(keep);
            if (history != null) db.getHistoryDao().insert(history);
        });
    }

    @Override
    public String toString() {
        return App.instance.gson.toJson(this);
    }
}
