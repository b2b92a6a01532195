/*
 * A Room entity for a loaded config, plus static lookups through ConfigDao. find(url, type)
 * returns the stored row, or creates and saves one. vod, live and wall give the current config of
 * each type without saving anything. save chooses insert or update by whether id is still 0.
 */
package com.tornerix.android.tv.bean;

import android.text.TextUtils;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.tornerix.android.tv.db.AppDatabase;

import java.util.List;

// A config the user has loaded: type 0 VOD, 1 live, 2 wallpaper. The newest of a type is the current one.
@Entity
public class Config {

    /**
     * 0 until the first save, when Room generates the key and save stores the returned row id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private int type;
    private long time;
    private String url;
    private String json;
    private String name;
    private String logo;
    private String home;
    private String parse;

    public static List<Config> getAll(int type) {
        return AppDatabase.get().getConfigDao().findByType(type);
    }

    public static Config find(int id) {
        return AppDatabase.get().getConfigDao().find(id);
    }

    // The saved config of this URL and type, or a new one saved for it.
    public static Config find(String url, int type) {
        // A miss is saved at once, so the caller always gets a row with a non-zero id.
        Config item = AppDatabase.get().getConfigDao().find(url, type);
        if (item != null) return item;
        item = create(type);
        item.setUrl(url);
        return item.save();
    }

    // The newest config of the type, or an empty unsaved one.
    public static Config vod() {
        return current(0);
    }

    public static Config live() {
        return current(1);
    }

    public static Config wall() {
        return current(2);
    }

    private static Config current(int type) {
        Config item = AppDatabase.get().getConfigDao().findOne(type);
        // An unsaved create(type) has id 0 and a null url, so isEmpty is true for it.
        return item == null ? create(type) : item;
    }

    public static Config create(int type) {
        Config item = new Config();
        item.setType(type);
        return item;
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public Service getService() {
        return Service.objectFrom(json == null ? "" : json);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getParse() {
        return parse;
    }

    public void setParse(String parse) {
        this.parse = parse;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(getUrl());
    }

    // The name when there is one, else the URL.
    public String getDesc() {
        if (!TextUtils.isEmpty(getName())) return getName();
        // Never null: with neither name nor url set, it gives "".
        return TextUtils.isEmpty(getUrl()) ? "" : getUrl();
    }

    public Config save() {
        // The row id returned by insert is narrowed to int. Any id other than 0 counts as saved
        // and is updated in place.
        if (getId() == 0) setId((int) AppDatabase.get().getConfigDao().insert(this));
        else AppDatabase.get().getConfigDao().update(this);
        return this;
    }

    public void delete() {
        AppDatabase.get().getConfigDao().delete(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Config)) return false;
        Config it = (Config) obj;
        // Two unsaved configs of the same type are equal because both ids are 0. hashCode uses
        // only id, so equal configs always share a hash.
        return getId() == it.getId() && getType() == it.getType();
    }

    @Override
    public int hashCode() {
        return getId();
    }
}
