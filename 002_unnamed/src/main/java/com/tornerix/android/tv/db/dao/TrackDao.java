/*
 * Stores the tracks picked for each video. Each track is keyed by the video's key and a track
 * type. The abstract methods are the raw reads and writes. insertOrUpdate builds on them so that a
 * video keeps at most one stored track for each type.
 */
package com.tornerix.android.tv.db.dao;

import com.tornerix.android.tv.bean.Track;

import java.util.List;

/**
 * The track choices of each video. It carries no Room annotation: TrackDao_Impl is written out and
 * AppDatabase hands it out. As annotations it would read:
 * {@code @Insert(onConflict = IGNORE) insert(List)}, {@code @Insert(onConflict = REPLACE) insert(Track)},
 * {@code @Update(onConflict = REPLACE) update(Track)}, {@code @Update update(List)},
 * {@code @Transaction insertOrUpdate}, {@code @Query("SELECT * FROM Track WHERE `key` = :key") find},
 * {@code @Query("DELETE FROM Track WHERE `key` = :key") delete}.
 */
public abstract class TrackDao {

    public abstract List<Long> insert(List<Track> tracks);

    public abstract Long insert(Track track);

    public abstract void update(Track track);

    public abstract void update(List<Track> tracks);

    public abstract List<Track> find(String key);

    public abstract void delete(String key);

    // A row with the same key and type is overwritten in place; else the track is added.
    public void insertOrUpdate(Track track) {
        // Scans every stored track of the video; the first one with the same type wins.
        for (Track item : find(track.getKey())) {
            if (item.getType() != track.getType()) continue;
            // Copies the stored row's id into the caller's object, changing the argument, so that
            // update writes over that row. For example, with key k, type 2 and stored id 7, the
            // passed track gets id 7 and replaces row 7.
            track.setId(item.getId());
            update(track);
            return;
        }
        // Reached only when no stored track of this key has the same type.
        insert(track);
    }

    public void insertOrUpdate(List<Track> tracks) {
        // Each track runs its own find, so a list of n tracks means n lookups.
        for (Track track : tracks) insertOrUpdate(track);
    }
}
