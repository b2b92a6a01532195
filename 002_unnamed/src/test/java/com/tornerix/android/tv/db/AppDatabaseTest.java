/*
 * Checks Config and Track persistence in AppDatabase. The database is held in a static field, so
 * reset closes it and clears the field through reflection after each test. Otherwise the next test
 * would reuse an open instance.
 */
package com.tornerix.android.tv.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Track;
import com.tornerix.android.tv.db.dao.TrackDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    // The database is a static of the app: close it so the next test opens its own.
    public static void reset() throws Exception {
        Field field = AppDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        AppDatabase db = (AppDatabase) field.get(null);
        if (db != null) db.close();
        field.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        reset();
    }

    @Test
    public void configsOfEachTypeAreSavedAndFoundNewestFirst() {
        for (int type = 0; type < 3; type++) {
            Config older = Config.find("http://127.0.0.1/a" + type, type);
            // Times 1 and 2 set the order: getAll returns the newer one first.
            older.setTime(1);
            older.save();
            Config newer = Config.find("http://127.0.0.1/b" + type, type);
            newer.setTime(2);
            newer.save();
            List<Config> all = Config.getAll(type);
            assertEquals(2, all.size());
            assertEquals(newer.getUrl(), all.get(0).getUrl());
            // Looking up a saved URL again finds the same row instead of making a new one.
            assertEquals(older.getId(), Config.find(older.getUrl(), type).getId());
            assertEquals(older.getUrl(), Config.find(older.getId()).getUrl());
        }
        // live() returns the newest type-1 config, which is "b1" from the loop's second round.
        assertEquals("http://127.0.0.1/b1", Config.live().getUrl());
    }

    @Test
    public void trackChoicesAreUpdatedInPlaceByKeyAndType() {
        TrackDao dao = AppDatabase.get().getTrackDao();
        Track audio = new Track(1, "en");
        audio.setKey("vod");
        Track text = new Track(3, "zh");
        text.setKey("vod");
        dao.insertOrUpdate(List.of(audio, text));
        Track again = new Track(1, "fr");
        again.setKey("vod");
        again.setSelected(true);
        // A track with the same key and type 1 replaces the earlier one, so the count stays at 2
        // and the name becomes "fr".
        dao.insertOrUpdate(again);
        List<Track> found = dao.find("vod");
        assertEquals(2, found.size());
        for (Track track : found) if (track.getType() == 1) assertTrue(track.isSelected() && track.getName().equals("fr"));
        // Saved rows get a non-zero id.
        assertNotEquals(0, found.get(0).getId());
        dao.delete("vod");
        assertTrue(dao.find("vod").isEmpty());
    }
}
