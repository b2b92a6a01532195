/*
 * Room entity for a favourite video, keyed like History by site key, SEPARATOR and VOD id. It
 * carries the site name, VOD name, picture and cid for display. Static helpers wrap the keep DAO.
 * replace moves an entry to a new key, and sync adds remote entries whose keys are absent locally.
 */
package com.tornerix.android.tv.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.tornerix.android.tv.db.AppDatabase;

import java.util.List;

// A video the user keeps (favourites), by its history key, in the config cid.
@Entity
public class Keep {

    @NonNull
    @PrimaryKey
    private String key = "";
    private String siteName;
    private String vodName;
    private String vodPic;
    private long createTime;
    private int type;
    private int cid;

    public static Keep find(String key) {
        return AppDatabase.get().getKeepDao().find(key);
    }

    // The keep entry under a new key (the VOD's id changed).
    public static void replace(String oldKey, String newKey) {
        Keep keep = find(oldKey);
        // When nothing is stored under oldKey, nothing changes.
        if (keep == null) return;
        // The delete runs while the entity still holds oldKey, so the DAO receives the old primary
        // key; save then writes the entry under newKey.
        keep.delete();
        keep.setKey(newKey);
        keep.save();
    }

    public static List<Keep> getAll() {
        return AppDatabase.get().getKeepDao().getAll();
    }

    public static void deleteAll() {
        AppDatabase.get().getKeepDao().deleteAll();
    }

    // Keeps another device sent (a sync): those whose key is not among the local ones are saved.
    public static void sync(List<Keep> local, List<Keep> remote) {
        // Only keys are compared. A remote entry whose key exists locally is skipped even if its
        // other fields differ, and local entries are never removed.
        java.util.Set<String> keys = new java.util.HashSet<>();
        for (Keep item : local) keys.add(item.getKey());
        for (Keep item : remote) if (!keys.contains(item.getKey())) item.save();
    }

    @NonNull
    public String getKey() {
        return key;
    }

    public void setKey(@NonNull String key) {
        this.key = key;
    }

    public String getSiteKey() {
        // Splits the key the same way as History: "site@@@123" gives site key "site" and VOD id
        // "123". On a key without SEPARATOR, substring throws.
        return key.substring(0, key.indexOf(History.SEPARATOR));
    }

    public String getVodId() {
        return key.substring(key.indexOf(History.SEPARATOR) + History.SEPARATOR.length());
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getVodName() {
        return vodName;
    }

    public void setVodName(String vodName) {
        this.vodName = vodName;
    }

    public String getVodPic() {
        return vodPic;
    }

    public void setVodPic(String vodPic) {
        this.vodPic = vodPic;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    // Called by ActionConsumer kind 12, which nothing builds; its body exists nowhere, so it does nothing.
    public static void applyConfig(Keep keep, Config config) {
    }

    public Keep save() {
        AppDatabase.get().getKeepDao().insert(this);
        return this;
    }

    public void delete() {
        AppDatabase.get().getKeepDao().delete(this);
    }
}
