/*
 * Declares the Room database over seven entity tables and hands out one process-wide instance,
 * built the first time get is called. Six DAOs are generated by Room from the abstract getters.
 * The track DAO is created by hand, once per database instance. Every caller reaches the tables
 * through get followed by one of these getters.
 */
package com.tornerix.android.tv.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Device;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.bean.Keep;
import com.tornerix.android.tv.bean.Live;
import com.tornerix.android.tv.bean.Site;
import com.tornerix.android.tv.bean.Track;
import com.tornerix.android.tv.db.dao.ConfigDao;
import com.tornerix.android.tv.db.dao.DeviceDao;
import com.tornerix.android.tv.db.dao.HistoryDao;
import com.tornerix.android.tv.db.dao.KeepDao;
import com.tornerix.android.tv.db.dao.LiveDao;
import com.tornerix.android.tv.db.dao.SiteDao;
import com.tornerix.android.tv.db.dao.TrackDao;
import com.tornerix.android.tv.db.dao.TrackDao_Impl;

/**
 * The app's database, opened on first use. The bean statics call it from click handlers, so main
 * thread queries are allowed.
 */
@Database(entities = {Config.class, Device.class, History.class, Keep.class, Live.class, Site.class, Track.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // The database file name Room opens; renaming it opens a new, empty database.
    public static final String NAME = "tv";

    // volatile so a thread that sees a non-null instance also sees it fully built, as
    // double-checked locking needs.
    private static volatile AppDatabase instance;

    // Built on first request and then reused; only getTrackDao reads or writes it, under the
    // instance lock.
    private TrackDao trackDao;

    public static AppDatabase get() {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                // Checked again under the lock, so two threads racing here still build only one
                // database. App.instance must already be set when this first runs.
                if (instance == null) instance = Room.databaseBuilder(App.instance, AppDatabase.class, NAME).allowMainThreadQueries().build();
            }
        }
        return instance;
    }

    public abstract ConfigDao getConfigDao();

    public abstract SiteDao getSiteDao();

    public abstract LiveDao getLiveDao();

    public abstract KeepDao getKeepDao();

    public abstract HistoryDao getHistoryDao();

    public abstract DeviceDao getDeviceDao();

    // TrackDao_Impl is the project's own copy of the generated DAO, so Room makes none.
    public synchronized TrackDao getTrackDao() {
        if (trackDao == null) trackDao = new TrackDao_Impl(this);
        return trackDao;
    }
}
