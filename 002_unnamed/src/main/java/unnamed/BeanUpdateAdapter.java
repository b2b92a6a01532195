/*
 * Binds one entity's fields into an UPDATE statement whose SQL comes from createQuery; kind picks
 * both the table and the conflict clause. Kinds come in pairs per table: Config, Device, History,
 * Keep, Live, Site and Track take 0-1 through 12-13. The even kind of each pair uses UPDATE OR
 * REPLACE and the odd kind uses UPDATE OR ABORT. For every kind, bind fills placeholders in the
 * order of the SET list, then binds the row's key once more for the WHERE clause, so createQuery
 * and bind must be changed together.
 */
package unnamed;

import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Device;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.bean.Keep;
import com.tornerix.android.tv.bean.Live;
import com.tornerix.android.tv.bean.Site;
import com.tornerix.android.tv.bean.Track;

public final class BeanUpdateAdapter extends EntityUpdateAdapter {
    /**
     * Selects table and conflict mode; any value outside 0-12 behaves as 13, the Track ABORT
     * update, in both bind and createQuery.
     */
    public final int kind;

    /**
     * The value is kept as given; no range check is made, so an out-of-range kind falls to the
     * default branches.
     */
    public BeanUpdateAdapter(int v) {
        super();
        this.kind = v;
    }

    @Override  // EntityUpdateAdapter
    public final void bind(SqlStatement entity, Object value) {
        switch (this.kind) {
            case 0: {
                // Kinds 0 and 1 bind identically; only the SQL's conflict clause differs.
                // Placeholders 1-9 follow the SET list: id, type, time, url, json, name, logo,
                // home, parse.
                Config config = (Config)value;
                // id, type and time go through bindLong with no null check.
                entity.bindLong(1, config.getId());
                entity.bindLong(2, config.getType());
                entity.bindLong(3, config.getTime());
                // Each nullable string column gets bindNull when absent, so a stored value is
                // overwritten with NULL rather than left in place.
                if(config.getUrl() == null) {
                    entity.bindNull(4);
                }
                else {
                    entity.bindString(4, config.getUrl());
                }
                if(config.getJson() == null) {
                    entity.bindNull(5);
                }
                else {
                    entity.bindString(5, config.getJson());
                }
                if(config.getName() == null) {
                    entity.bindNull(6);
                }
                else {
                    entity.bindString(6, config.getName());
                }
                if(config.getLogo() == null) {
                    entity.bindNull(7);
                }
                else {
                    entity.bindString(7, config.getLogo());
                }
                if(config.getHome() == null) {
                    entity.bindNull(8);
                }
                else {
                    entity.bindString(8, config.getHome());
                }
                if(config.getParse() == null) {
                    entity.bindNull(9);
                }
                else {
                    entity.bindString(9, config.getParse());
                }
                // Placeholder 10 is the WHERE id. Binding the same id as placeholder 1 targets
                // that row and leaves its key unchanged.
                entity.bindLong(10, config.getId());
                return;
            }
            case 1: {
                // Duplicate of the kind 0 binding; the two must stay identical because both
                // queries share the same column order.
                Config config = (Config)value;
                entity.bindLong(1, config.getId());
                entity.bindLong(2, config.getType());
                entity.bindLong(3, config.getTime());
                if(config.getUrl() == null) {
                    entity.bindNull(4);
                }
                else {
                    entity.bindString(4, config.getUrl());
                }
                if(config.getJson() == null) {
                    entity.bindNull(5);
                }
                else {
                    entity.bindString(5, config.getJson());
                }
                if(config.getName() == null) {
                    entity.bindNull(6);
                }
                else {
                    entity.bindString(6, config.getName());
                }
                if(config.getLogo() == null) {
                    entity.bindNull(7);
                }
                else {
                    entity.bindString(7, config.getLogo());
                }
                if(config.getHome() == null) {
                    entity.bindNull(8);
                }
                else {
                    entity.bindString(8, config.getHome());
                }
                if(config.getParse() == null) {
                    entity.bindNull(9);
                }
                else {
                    entity.bindString(9, config.getParse());
                }
                entity.bindLong(10, config.getId());
                return;
            }
            case 2: {
                // Placeholders: 1 id, 2 uuid, 3 name, 4 ip, 5 type, 6 WHERE id.
                Device device = (Device)value;
                // The null test comes before intValue, which would throw on a null id.
                if(device.getId() == null) {
                    entity.bindNull(1);
                }
                else {
                    // The id is bound through intValue(), so only its int value reaches the
                    // statement.
                    entity.bindLong(1, device.getId().intValue());
                }
                if(device.getUuid() == null) {
                    entity.bindNull(2);
                }
                else {
                    entity.bindString(2, device.getUuid());
                }
                if(device.getName() == null) {
                    entity.bindNull(3);
                }
                else {
                    entity.bindString(3, device.getName());
                }
                if(device.getIp() == null) {
                    entity.bindNull(4);
                }
                else {
                    entity.bindString(4, device.getIp());
                }
                // type is bound as a number with no null check.
                entity.bindLong(5, device.getType());
                // With a null id the WHERE clause becomes `id` = NULL, which in SQL matches no
                // row, so the update changes nothing.
                if(device.getId() == null) {
                    entity.bindNull(6);
                }
                else {
                    entity.bindLong(6, device.getId().intValue());
                }
                return;
            }
            case 3: {
                // Identical to kind 2; only the conflict clause in the SQL differs.
                Device device = (Device)value;
                if(device.getId() == null) {
                    entity.bindNull(1);
                }
                else {
                    entity.bindLong(1, device.getId().intValue());
                }
                if(device.getUuid() == null) {
                    entity.bindNull(2);
                }
                else {
                    entity.bindString(2, device.getUuid());
                }
                if(device.getName() == null) {
                    entity.bindNull(3);
                }
                else {
                    entity.bindString(3, device.getName());
                }
                if(device.getIp() == null) {
                    entity.bindNull(4);
                }
                else {
                    entity.bindString(4, device.getIp());
                }
                entity.bindLong(5, device.getType());
                if(device.getId() == null) {
                    entity.bindNull(6);
                }
                else {
                    entity.bindLong(6, device.getId().intValue());
                }
                return;
            }
            case 4: {
                // Placeholders 1-16 follow the SET list from key to cid; 17 is the WHERE key.
                History history = (History)value;
                if(history.getKey() == null) {
                    entity.bindNull(1);
                }
                else {
                    entity.bindString(1, history.getKey());
                }
                if(history.getVodPic() == null) {
                    entity.bindNull(2);
                }
                else {
                    entity.bindString(2, history.getVodPic());
                }
                if(history.getVodName() == null) {
                    entity.bindNull(3);
                }
                else {
                    entity.bindString(3, history.getVodName());
                }
                if(history.getVodFlag() == null) {
                    entity.bindNull(4);
                }
                else {
                    entity.bindString(4, history.getVodFlag());
                }
                if(history.getVodRemarks() == null) {
                    entity.bindNull(5);
                }
                else {
                    entity.bindString(5, history.getVodRemarks());
                }
                if(history.getEpisodeUrl() == null) {
                    entity.bindNull(6);
                }
                else {
                    entity.bindString(6, history.getEpisodeUrl());
                }
                // revSort and revPlay are stored as 1 for true and 0 for false.
                entity.bindLong(7, (long) (history.isRevSort() ? 1 : 0));
                entity.bindLong(8, (long) (history.isRevPlay() ? 1 : 0));
                // Placeholders 9-13 are createTime, opening, ending, position and duration, all
                // bound without a null check.
                entity.bindLong(9, history.getCreateTime());
                entity.bindLong(10, history.getOpening());
                entity.bindLong(11, history.getEnding());
                entity.bindLong(12, history.getPosition());
                entity.bindLong(13, history.getDuration());
                // Index 14 (`speed`) is the only placeholder not bound by number here; the speed
                // value is passed to bindSpeed instead.
                entity.bindSpeed(history.getSpeed());
                entity.bindLong(15, history.getScale());
                entity.bindLong(16, history.getCid());
                // A null key binds NULL to the WHERE clause, where `key` = NULL matches no row, so
                // nothing is updated.
                if(history.getKey() == null) {
                    entity.bindNull(17);
                    return;
                }
                entity.bindString(17, history.getKey());
                return;
            }
            case 5: {
                // Same binding as kind 4; both queries list the same columns, so the two branches
                // must stay in step.
                History history = (History)value;
                if(history.getKey() == null) {
                    entity.bindNull(1);
                }
                else {
                    entity.bindString(1, history.getKey());
                }
                if(history.getVodPic() == null) {
                    entity.bindNull(2);
                }
                else {
                    entity.bindString(2, history.getVodPic());
                }
                if(history.getVodName() == null) {
                    entity.bindNull(3);
                }
                else {
                    entity.bindString(3, history.getVodName());
                }
                if(history.getVodFlag() == null) {
                    entity.bindNull(4);
                }
                else {
                    entity.bindString(4, history.getVodFlag());
                }
                if(history.getVodRemarks() == null) {
                    entity.bindNull(5);
                }
                else {
                    entity.bindString(5, history.getVodRemarks());
                }
                if(history.getEpisodeUrl() == null) {
                    entity.bindNull(6);
                }
                else {
                    entity.bindString(6, history.getEpisodeUrl());
                }
                entity.bindLong(7, (long) (history.isRevSort() ? 1 : 0));
                entity.bindLong(8, (long) (history.isRevPlay() ? 1 : 0));
                entity.bindLong(9, history.getCreateTime());
                entity.bindLong(10, history.getOpening());
                entity.bindLong(11, history.getEnding());
                entity.bindLong(12, history.getPosition());
                entity.bindLong(13, history.getDuration());
                entity.bindSpeed(history.getSpeed());
                entity.bindLong(15, history.getScale());
                entity.bindLong(16, history.getCid());
                if(history.getKey() == null) {
                    entity.bindNull(17);
                    return;
                }
                entity.bindString(17, history.getKey());
                return;
            }
            case 6: {
                // Placeholders: 1 key, 2 siteName, 3 vodName, 4 vodPic, 5 createTime, 6 type, 7
                // cid, 8 WHERE key.
                Keep keep = (Keep)value;
                if(keep.getKey() == null) {
                    entity.bindNull(1);
                }
                else {
                    entity.bindString(1, keep.getKey());
                }
                if(keep.getSiteName() == null) {
                    entity.bindNull(2);
                }
                else {
                    entity.bindString(2, keep.getSiteName());
                }
                if(keep.getVodName() == null) {
                    entity.bindNull(3);
                }
                else {
                    entity.bindString(3, keep.getVodName());
                }
                if(keep.getVodPic() == null) {
                    entity.bindNull(4);
                }
                else {
                    entity.bindString(4, keep.getVodPic());
                }
                // createTime, type and cid go through bindLong with no null check.
                entity.bindLong(5, keep.getCreateTime());
                entity.bindLong(6, keep.getType());
                entity.bindLong(7, keep.getCid());
                // The WHERE key repeats placeholder 1's value, so the row keeps its key; a null
                // key matches no row.
                if(keep.getKey() == null) {
                    entity.bindNull(8);
                    return;
                }
                entity.bindString(8, keep.getKey());
                return;
            }
            case 7: {
                // Same binding as kind 6, for the ABORT variant.
                Keep keep = (Keep)value;
                if(keep.getKey() == null) {
                    entity.bindNull(1);
                }
                else {
                    entity.bindString(1, keep.getKey());
                }
                if(keep.getSiteName() == null) {
                    entity.bindNull(2);
                }
                else {
                    entity.bindString(2, keep.getSiteName());
                }
                if(keep.getVodName() == null) {
                    entity.bindNull(3);
                }
                else {
                    entity.bindString(3, keep.getVodName());
                }
                if(keep.getVodPic() == null) {
                    entity.bindNull(4);
                }
                else {
                    entity.bindString(4, keep.getVodPic());
                }
                entity.bindLong(5, keep.getCreateTime());
                entity.bindLong(6, keep.getType());
                entity.bindLong(7, keep.getCid());
                if(keep.getKey() == null) {
                    entity.bindNull(8);
                    return;
                }
                entity.bindString(8, keep.getKey());
                return;
            }
            case 8: {
                // Live rows are keyed by name: 1 name, 2 keep, 3 boot, 4 pass, 5 WHERE name.
                Live live = (Live)value;
                if(live.getName() == null) {
                    entity.bindNull(1);
                }
                else {
                    entity.bindString(1, live.getName());
                }
                if(live.getKeep() == null) {
                    entity.bindNull(2);
                }
                else {
                    entity.bindString(2, live.getKeep());
                }
                // boot and pass become 1 or 0.
                entity.bindLong(3, (long) (live.isBoot() ? 1 : 0));
                entity.bindLong(4, (long) (live.isPass() ? 1 : 0));
                if(live.getName() == null) {
                    entity.bindNull(5);
                    return;
                }
                entity.bindString(5, live.getName());
                return;
            }
            case 9: {
                Live live = (Live)value;
                if(live.getName() == null) {
                    entity.bindNull(1);
                }
                else {
                    entity.bindString(1, live.getName());
                }
                if(live.getKeep() == null) {
                    entity.bindNull(2);
                }
                else {
                    entity.bindString(2, live.getKeep());
                }
                entity.bindLong(3, (long) (live.isBoot() ? 1 : 0));
                entity.bindLong(4, (long) (live.isPass() ? 1 : 0));
                if(live.getName() == null) {
                    entity.bindNull(5);
                    return;
                }
                entity.bindString(5, live.getName());
                return;
            }
            case 10: {
                // Placeholders: 1 key, 2 searchable, 3 changeable, 4 WHERE key.
                Site site = (Site)value;
                if(site.getKey() == null) {
                    entity.bindNull(1);
                }
                else {
                    entity.bindString(1, site.getKey());
                }
                // searchable and changeable are objects that may be null; when one is null, its
                // column is set to NULL instead of a number.
                if(site.getSearchable() == null) {
                    entity.bindNull(2);
                }
                else {
                    entity.bindLong(2, site.getSearchable().intValue());
                }
                if(site.getChangeable() == null) {
                    entity.bindNull(3);
                }
                else {
                    entity.bindLong(3, site.getChangeable().intValue());
                }
                if(site.getKey() == null) {
                    entity.bindNull(4);
                    return;
                }
                entity.bindString(4, site.getKey());
                return;
            }
            case 11: {
                // Same binding as kind 10, for the ABORT variant.
                Site site = (Site)value;
                if(site.getKey() == null) {
                    entity.bindNull(1);
                }
                else {
                    entity.bindString(1, site.getKey());
                }
                if(site.getSearchable() == null) {
                    entity.bindNull(2);
                }
                else {
                    entity.bindLong(2, site.getSearchable().intValue());
                }
                if(site.getChangeable() == null) {
                    entity.bindNull(3);
                }
                else {
                    entity.bindLong(3, site.getChangeable().intValue());
                }
                if(site.getKey() == null) {
                    entity.bindNull(4);
                    return;
                }
                entity.bindString(4, site.getKey());
                return;
            }
            case 12: {
                // Track rows are keyed by id: 1 id, 2 type, 3 key, 4 name, 5 format, 6 selected, 7
                // WHERE id.
                Track track = (Track)value;
                entity.bindLong(1, track.getId());
                entity.bindLong(2, track.getType());
                if(track.getKey() == null) {
                    entity.bindNull(3);
                }
                else {
                    entity.bindString(3, track.getKey());
                }
                if(track.getName() == null) {
                    entity.bindNull(4);
                }
                else {
                    entity.bindString(4, track.getName());
                }
                if(track.getFormat() == null) {
                    entity.bindNull(5);
                }
                else {
                    entity.bindString(5, track.getFormat());
                }
                // selected is stored as 1 or 0.
                entity.bindLong(6, (long) (track.isSelected() ? 1 : 0));
                // The WHERE id repeats placeholder 1, so the update touches only the row that
                // already has this id.
                entity.bindLong(7, track.getId());
                return;
            }
            default: {
                // Reached for kind 13 and for any other unmatched kind, so a bad kind ends up
                // casting value to Track.
                Track track = (Track)value;
                entity.bindLong(1, track.getId());
                entity.bindLong(2, track.getType());
                if(track.getKey() == null) {
                    entity.bindNull(3);
                }
                else {
                    entity.bindString(3, track.getKey());
                }
                if(track.getName() == null) {
                    entity.bindNull(4);
                }
                else {
                    entity.bindString(4, track.getName());
                }
                if(track.getFormat() == null) {
                    entity.bindNull(5);
                }
                else {
                    entity.bindString(5, track.getFormat());
                }
                entity.bindLong(6, (long) (track.isSelected() ? 1 : 0));
                entity.bindLong(7, track.getId());
            }
        }
    }

    @Override  // EntityUpdateAdapter
    public final String createQuery() {
        switch (this.kind) {
            case 0: {
                // With OR REPLACE, if the new values clash with a UNIQUE or PRIMARY KEY
                // constraint, SQLite deletes the rows in the way and completes the update.
                return "UPDATE OR REPLACE `Config` SET `id` = ?,`type` = ?,`time` = ?,`url` = ?,`json` = ?,`name` = ?,`logo` = ?,`home` = ?,`parse` = ? WHERE `id` = ?";
            }
            case 1: {
                // With OR ABORT, a constraint violation makes SQLite undo this statement's changes
                // and report an error, while earlier changes in the transaction are kept.
                return "UPDATE OR ABORT `Config` SET `id` = ?,`type` = ?,`time` = ?,`url` = ?,`json` = ?,`name` = ?,`logo` = ?,`home` = ?,`parse` = ? WHERE `id` = ?";
            }
            case 2: {
                // The six placeholders match bind case 2: five SET columns, then the WHERE id.
                return "UPDATE OR REPLACE `Device` SET `id` = ?,`uuid` = ?,`name` = ?,`ip` = ?,`type` = ? WHERE `id` = ?";
            }
            case 3: {
                // Same placeholders as case 2; only the conflict clause differs.
                return "UPDATE OR ABORT `Device` SET `id` = ?,`uuid` = ?,`name` = ?,`ip` = ?,`type` = ? WHERE `id` = ?";
            }
            case 4: {
                // There are 17 placeholders; `speed` is the 14th, the one filled through
                // bindSpeed.
                return "UPDATE OR REPLACE `History` SET `key` = ?,`vodPic` = ?,`vodName` = ?,`vodFlag` = ?,`vodRemarks` = ?,`episodeUrl` = ?,`revSort` = ?,`revPlay` = ?,`createTime` = ?,`opening` = ?,`ending` = ?,`position` = ?,`duration` = ?,`speed` = ?,`scale` = ?,`cid` = ? WHERE `key` = ?";
            }
            case 5: {
                return "UPDATE OR ABORT `History` SET `key` = ?,`vodPic` = ?,`vodName` = ?,`vodFlag` = ?,`vodRemarks` = ?,`episodeUrl` = ?,`revSort` = ?,`revPlay` = ?,`createTime` = ?,`opening` = ?,`ending` = ?,`position` = ?,`duration` = ?,`speed` = ?,`scale` = ?,`cid` = ? WHERE `key` = ?";
            }
            case 6: {
                // Eight placeholders: seven SET columns and the WHERE key.
                return "UPDATE OR REPLACE `Keep` SET `key` = ?,`siteName` = ?,`vodName` = ?,`vodPic` = ?,`createTime` = ?,`type` = ?,`cid` = ? WHERE `key` = ?";
            }
            case 7: {
                return "UPDATE OR ABORT `Keep` SET `key` = ?,`siteName` = ?,`vodName` = ?,`vodPic` = ?,`createTime` = ?,`type` = ?,`cid` = ? WHERE `key` = ?";
            }
            case 8: {
                // Five placeholders; the row is found by `name`.
                return "UPDATE OR REPLACE `Live` SET `name` = ?,`keep` = ?,`boot` = ?,`pass` = ? WHERE `name` = ?";
            }
            case 9: {
                return "UPDATE OR ABORT `Live` SET `name` = ?,`keep` = ?,`boot` = ?,`pass` = ? WHERE `name` = ?";
            }
            case 10: {
                // Four placeholders: key, searchable, changeable, then the WHERE key.
                return "UPDATE OR REPLACE `Site` SET `key` = ?,`searchable` = ?,`changeable` = ? WHERE `key` = ?";
            }
            case 11: {
                return "UPDATE OR ABORT `Site` SET `key` = ?,`searchable` = ?,`changeable` = ? WHERE `key` = ?";
            }
            case 12: {
                // Seven placeholders, matching bind case 12.
                return "UPDATE OR REPLACE `Track` SET `id` = ?,`type` = ?,`key` = ?,`name` = ?,`format` = ?,`selected` = ? WHERE `id` = ?";
            }
            default: {
                // Kind 13 and any unmatched kind get the Track ABORT update.
                return "UPDATE OR ABORT `Track` SET `id` = ?,`type` = ?,`key` = ?,`name` = ?,`format` = ?,`selected` = ? WHERE `id` = ?";
            }
        }
    }
}
