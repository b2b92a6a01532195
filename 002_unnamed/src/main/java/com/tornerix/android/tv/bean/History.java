/*
 * Room entity recording where a video was left. It is keyed by the site key and VOD id joined with
 * SEPARATOR, and cid names the config it belongs to. Static helpers read and delete rows through
 * the history DAO, while each instance saves, deletes or re-keys itself. JSON through the app's
 * Gson serves copy, objectFrom and toString. sync routes every incoming entry through merge, so
 * when the stored row of that key is newer, the stored row is written back instead.
 */
package com.tornerix.android.tv.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.db.AppDatabase;

import java.util.List;

// Where the user left a video: episode, position and play options, per config (cid).
@Entity
public class History {

    /**
     * Empty by default because Room needs a non-null primary key. getSiteKey and getVodId expect
     * SEPARATOR somewhere inside it.
     */
    @NonNull
    @PrimaryKey
    private String key = "";
    private String vodPic;
    private String vodName;
    private String vodFlag;
    private String vodRemarks;
    private String episodeUrl;
    private boolean revSort;
    private boolean revPlay;
    private long createTime;
    private long opening;
    private long ending;
    private long position;
    private long duration;
    /**
     * Playback speed factor, where 1 plays at normal rate.
     */
    private float speed = 1;
    private int scale = -1;
    private int cid;
    // Set when a copy of this entry is queued to be saved in the background.
    @Ignore
    private transient boolean saveScheduled;

    // The key joins the site key and the VOD id: site key, SEPARATOR, VOD id.
    public static final String SEPARATOR = "@@@";

    // The histories of the current VOD config, newest first.
    public static List<History> get() {
        // Config.vod() supplies the current VOD config's id as the cid filter.
        return get(Config.vod().getId());
    }

    public static List<History> get(int cid) {
        return AppDatabase.get().getHistoryDao().findByCid(cid);
    }

    public static History find(String key) {
        return AppDatabase.get().getHistoryDao().find(key);
    }

    public static void delete(int cid) {
        AppDatabase.get().getHistoryDao().delete(cid);
    }

    // Histories another device sent (a sync): each goes under the current VOD config, unless the stored one is newer.
    public static void sync(List<History> items) {
        int cid = Config.vod().getId();
        for (History item : items) {
            // The cid is set before merge, so an incoming entry is filed under this config. When
            // merge keeps the stored row instead, that row keeps its own cid.
            item.setCid(cid);
            item.merge().save();
        }
    }

    // other is item's history: the same key, or with name the same VOD name (guess: a synced history's match).
    public static boolean matches(History item, boolean name, History other) {
        // && binds before ||, so a key match alone is enough. The name comparison runs only when
        // name is true and item has a non-null VOD name.
        return item.getKey().equals(other.getKey()) || name && item.getVodName() != null && item.getVodName().equals(other.getVodName());
    }

    public static History objectFrom(String json) {
        // Uses the app's shared Gson, the same instance toString writes with, so the two
        // round-trip each other.
        return App.instance.gson.fromJson(json, History.class);
    }

    @NonNull
    public String getKey() {
        return key;
    }

    public void setKey(@NonNull String key) {
        this.key = key;
    }

    public String getSiteKey() {
        // Returns the text before the first SEPARATOR: key "site@@@123" gives "site". On a key
        // without SEPARATOR, indexOf returns -1 and substring throws.
        return key.substring(0, key.indexOf(SEPARATOR));
    }

    public String getVodId() {
        // Returns the text after the first SEPARATOR, so "site@@@123" gives "123".
        return key.substring(key.indexOf(SEPARATOR) + SEPARATOR.length());
    }

    public String getVodPic() {
        return vodPic;
    }

    public void setVodPic(String vodPic) {
        this.vodPic = vodPic;
    }

    public String getVodName() {
        return vodName;
    }

    public void setVodName(String vodName) {
        this.vodName = vodName;
    }

    public String getVodFlag() {
        return vodFlag;
    }

    public void setVodFlag(String vodFlag) {
        this.vodFlag = vodFlag;
    }

    public String getVodRemarks() {
        return vodRemarks;
    }

    public void setVodRemarks(String vodRemarks) {
        this.vodRemarks = vodRemarks;
    }

    public String getEpisodeUrl() {
        return episodeUrl;
    }

    public void setEpisodeUrl(String episodeUrl) {
        this.episodeUrl = episodeUrl;
    }

    public boolean isRevSort() {
        return revSort;
    }

    public void setRevSort(boolean revSort) {
        this.revSort = revSort;
    }

    public boolean isRevPlay() {
        return revPlay;
    }

    public void setRevPlay(boolean revPlay) {
        this.revPlay = revPlay;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getOpening() {
        return opening;
    }

    public void setOpening(long opening) {
        this.opening = opening;
    }

    public long getEnding() {
        return ending;
    }

    public void setEnding(long ending) {
        this.ending = ending;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    // The flag and episode this entry was left at.
    public Flag getFlag() {
        // Builds a new Flag on each call, with a null vodFlag becoming empty. Since Flag compares
        // by name, the result can still be matched against a VOD's flags.
        return new Flag(vodFlag);
    }

    public Episode getEpisode() {
        // vodRemarks acts as the episode name. Because Episode equality uses name and URL, this
        // finds the same episode in a loaded flag.
        return Episode.create(vodRemarks, episodeUrl);
    }

    public void markSaveScheduled() {
        saveScheduled = true;
    }

    public boolean isSaveScheduled() {
        return saveScheduled;
    }

    public History copy() {
        // Makes a full copy through a JSON round trip. Transient state such as saveScheduled comes
        // back reset.
        return objectFrom(toString());
    }

    // The entry under a new key (the VOD's id changed): the old row goes.
    public void replace(String key) {
        // The delete must come before setKey, because it receives this entity while it still holds
        // the old key.
        delete();
        setKey(key);
        save();
    }

    // The entry to save: this one, unless the stored one of the key is newer.
    public History merge() {
        History stored = find(key);
        // Ties keep this entry: a stored createTime of 200 against 100 returns the stored row, and
        // 100 against 100 returns this.
        return stored != null && stored.getCreateTime() > createTime ? stored : this;
    }

    public History save() {
        AppDatabase.get().getHistoryDao().insert(this);
        return this;
    }

    public void delete() {
        AppDatabase.get().getHistoryDao().delete(this);
    }

    @NonNull
    @Override
    public String toString() {
        return App.instance.gson.toJson(this);
    }
}
