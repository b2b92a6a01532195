/*
 * A Room entity for devices, built three ways. get() describes this device for others,
 * get(RemoteDevice) wraps a DLNA renderer found through jUPnP, and objectFrom reads one sent as
 * toString's JSON. replaceAppDevices swaps out the stored app devices after a scan and leaves DLNA
 * rows alone. Sorting uses the display name, then the address.
 */
package com.tornerix.android.tv.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.db.AppDatabase;

import org.jupnp.model.meta.RemoteDevice;

import java.util.List;

// A device the app can cast to or receive from: uuid, name, address and kind (type).
@Entity
public class Device implements Comparable<Device> {

    // The kinds a device is stored under: another copy of this app, or a DLNA renderer.
    public static final int TYPE_APP = 0;
    public static final int TYPE_DLNA = 1;

    /**
     * Boxed, so a new Device has a null id, which Room treats as unset and fills with a generated
     * key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private Integer id;
    private String uuid;
    private String name;
    private String ip;
    private int type;

    public static List<Device> getAll() {
        return AppDatabase.get().getDeviceDao().findAll();
    }

    // Drops the stored app devices and keeps the ones a scan found.
    public static void replaceAppDevices(List<Device> items) {
        // Deletes app rows one at a time, then inserts the whole scan result.
        for (Device item : getAll()) if (item.isApp()) item.delete();
        AppDatabase.get().getDeviceDao().insert(items);
    }

    // A DLNA renderer the control point found: its UDN is the uuid and its descriptor's host the address.
    // This device as other devices see it: its Android id, model name and the address of its local server.
    public static Device get() {
        Device device = new Device();
        // The uuid is the platform's ANDROID_ID string.
        device.setUuid(android.provider.Settings.Secure.getString(App.instance.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
        device.setName(android.os.Build.MODEL);
        device.setIp("http://" + com.github.ralmelia.utils.Util.getIp() + ":" + com.github.ralmelia.Proxy.getPort());
        device.setType(TYPE_APP);
        return device;
    }

    public static Device get(RemoteDevice item) {
        Device device = new Device();
        device.setUuid(item.getIdentity().getUdn().getIdentifierString());
        device.setName(item.getDetails().getFriendlyName());
        // Only the descriptor URL's host is kept, with no scheme or port.
        device.setIp(item.getIdentity().getDescriptorURL().getHost());
        device.setType(TYPE_DLNA);
        return device;
    }

    public static Device objectFrom(String json) {
        // Returns null for input that Gson reads as null and lets Gson's parse exceptions through,
        // unlike Backup.objectFrom.
        return App.instance.gson.fromJson(json, Device.class);
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isApp() {
        return getType() == TYPE_APP;
    }

    public boolean isDLNA() {
        return getType() == TYPE_DLNA;
    }

    // The name, or the address when the device has none.
    public String getDisplayName() {
        // Can still be null when neither name nor ip is set.
        return name == null || name.isEmpty() ? ip : name;
    }

    // Only an app device with a uuid has a stored row to rename.
    public boolean canRename() {
        return isApp() && uuid != null && !uuid.isEmpty();
    }

    public Device save() {
        // The generated id is not written back, so getId keeps its old value after insert.
        AppDatabase.get().getDeviceDao().insert(this);
        return this;
    }

    public void delete() {
        AppDatabase.get().getDeviceDao().delete(this);
    }

    // Lists order by name, then address.
    @Override
    public int compareTo(Device other) {
        // String.valueOf turns a null display name into "null", so such a device sorts as if it
        // had that name. Case is ignored, so "alpha" sorts before "Beta"; equal names fall back to
        // a case-sensitive address compare.
        int result = String.valueOf(getDisplayName()).compareToIgnoreCase(String.valueOf(other.getDisplayName()));
        return result != 0 ? result : String.valueOf(ip).compareTo(String.valueOf(other.ip));
    }

    @Override
    public String toString() {
        return App.instance.gson.toJson(this);
    }
}
