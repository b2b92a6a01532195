/*
 * A Room entity holding one track choice per video key and track type. Room reads and writes each
 * private field through its getter and setter, so a new column needs both. The unique index on key
 * and type allows at most one row per pair, so a second choice for the same video and type
 * collides with the stored row.
 */
package com.tornerix.android.tv.bean;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

// The audio, video or subtitle track chosen for one video (key), remembered by TrackDao.
@Entity(indices = @Index(value = {"key", "type"}, unique = true))
public class Track {

    // Left at 0 before insert, so Room assigns the next row id.
    @PrimaryKey(autoGenerate = true)
    private int id;
    private int type;
    private int group;
    private int track;
    private String key;
    private String name;
    // Both flags stay false until set.
    private boolean selected;
    private boolean adaptive;

    // Room can build rows with this constructor because its parameter names match the type and
    // name columns; the other columns come in through setters, and key, group and track start as
    // null and 0.
    public Track(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getTrack() {
        return track;
    }

    public void setTrack(int track) {
        this.track = track;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isAdaptive() {
        return adaptive;
    }

    public void setAdaptive(boolean adaptive) {
        this.adaptive = adaptive;
    }
}
