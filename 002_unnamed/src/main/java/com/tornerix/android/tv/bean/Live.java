/*
 * Live source that Gson fills from the live config and Room stores by name. Only name, keep, boot
 * and pass are columns; the @Ignore fields exist only on the instance built from the config. sync
 * copies the saved choices from the row of the same name into that instance, and save writes them
 * back, so the choices outlive a config reload. Equality by name lets a stored row and a config
 * entry stand for the same source.
 */
package com.tornerix.android.tv.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.db.AppDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A live source of the live config. The boot, pass and kept-channel choices are saved by name; the
 * rest comes from the config's JSON.
 */
@Entity
public class Live {

    @NonNull
    @PrimaryKey
    @SerializedName("name")
    private String name = "";
    private String keep;
    private boolean boot;
    private boolean pass;

    @Ignore
    @SerializedName("url")
    private String url;
    @Ignore
    @SerializedName("epg")
    private String epg;
    @Ignore
    @SerializedName("ua")
    private String ua;
    @Ignore
    @SerializedName("referer")
    private String referer;
    @Ignore
    @SerializedName("header")
    private Map<String, String> header;
    @Ignore
    private boolean overrideHeaders;
    @Ignore
    private boolean selected;
    @Ignore
    @SerializedName("timeZone")
    private String timeZone;
    @Ignore
    private List<Group> groups;

    public static Live find(String name) {
        return AppDatabase.get().getLiveDao().find(name);
    }

    @NonNull
    public String getName() {
        return name;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    public String getKeep() {
        // Null and empty both read as empty, so callers can compare against "" without a null
        // check.
        return TextUtils.isEmpty(keep) ? "" : keep;
    }

    public void setKeep(String keep) {
        this.keep = keep;
    }

    public boolean isBoot() {
        return boot;
    }

    public void setBoot(boolean boot) {
        this.boot = boot;
    }

    public boolean isPass() {
        return pass;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }

    // The live dialog's action icons: boot (open the live screen on start) and pass, on or off.
    public int getBootIcon() {
        return isBoot() ? R.drawable.ic_live_boot_on : R.drawable.ic_live_boot_off;
    }

    public int getPassIcon() {
        return isPass() ? R.drawable.ic_live_pass_on : R.drawable.ic_live_pass_off;
    }

    public Live boot(boolean boot) {
        // Fluent forms of the setters, so a change and a save can be chained, e.g.
        // boot(true).save().
        setBoot(boot);
        return this;
    }

    public Live pass(boolean pass) {
        setPass(pass);
        return this;
    }

    public String getUrl() {
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public String getEpg() {
        return TextUtils.isEmpty(epg) ? "" : epg;
    }

    public void setEpg(String epg) {
        this.epg = epg;
    }

    public String getUa() {
        return TextUtils.isEmpty(ua) ? "" : ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getReferer() {
        return TextUtils.isEmpty(referer) ? "" : referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public Map<String, String> getHeader() {
        // Returns a new empty map when header is absent, without storing it in the field. Entries
        // put into that map are lost; only setHeader keeps headers.
        return header == null ? new HashMap<>() : header;
    }

    public void setHeader(Map<String, String> header) {
        this.header = header;
    }

    public boolean isOverrideHeaders() {
        return overrideHeaders;
    }

    public void setOverrideHeaders(boolean overrideHeaders) {
        this.overrideHeaders = overrideHeaders;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    // The zone of the guide's times that carry none; empty means the device's own.
    public String getZoneId() {
        return TextUtils.isEmpty(timeZone) ? "" : timeZone;
    }

    public List<Group> getGroups() {
        // Like getHeader, a missing list comes back as a new, unstored empty list; only setGroups
        // keeps groups.
        return groups == null ? new ArrayList<>() : groups;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    // Keeps this source's saved choices (kept channel, boot, pass).
    public Live sync() {
        Live item = find(getName());
        // With no saved row, the config's values stay as they are.
        if (item == null) return this;
        // Only keep, boot and pass are replaced; url, epg, header and the other ignored fields are
        // left untouched.
        setKeep(item.getKeep());
        setBoot(item.isBoot());
        setPass(item.isPass());
        return this;
    }

    public Live save() {
        AppDatabase.get().getLiveDao().insert(this);
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Live)) return false;
        // Compares by name only, so a config instance and the Room row of the same source are
        // equal even though their ignored fields differ.
        return getName().equals(((Live) obj).getName());
    }

    @Override
    public int hashCode() {
        return getName().hashCode();
    }
}
