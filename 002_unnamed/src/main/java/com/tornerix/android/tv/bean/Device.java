package com.tornerix.android.tv.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.db.AppDatabase;

import java.util.List;

// A device the app can cast to or receive from: uuid, name, address and kind (type).
@Entity
public class Device {

    @PrimaryKey(autoGenerate = true)
    private Integer id;
    private String uuid;
    private String name;
    private String ip;
    private int type;

    public static List<Device> getAll() {
        return AppDatabase.get().getDeviceDao().findAll();
    }

    public static Device objectFrom(String json) {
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

    public Device save() {
        AppDatabase.get().getDeviceDao().insert(this);
        return this;
    }

    public void delete() {
        AppDatabase.get().getDeviceDao().delete(this);
    }

    @Override
    public String toString() {
        return App.instance.gson.toJson(this);
    }
}
