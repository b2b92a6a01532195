/*
 * Collects a live group's channels and creates each one on first lookup by name. Repeated entries
 * for one channel therefore all land on a single Channel.
 */
package com.tornerix.android.tv.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of a live list ("group-title" of an m3u, or a "name,#genre#" line of a text list) and its
 * channels in list order.
 */
public class Group {

    private final String name;
    private final List<Channel> channel = new ArrayList<>();

    public Group(String name) {
        // Null or empty names become empty and others are trimmed, so " News " and "News" name the
        // same group.
        this.name = TextUtils.isEmpty(name) ? "" : name.trim();
    }

    public String getName() {
        return name;
    }

    public List<Channel> getChannel() {
        return channel;
    }

    // The channel of that name, added at the end when the group has none yet.
    public Channel find(String name) {
        for (Channel item : channel) if (item.getName().equals(name)) return item;
        Channel item = new Channel(name, this);
        // Numbers are 1-based in insertion order: in a group that already holds three channels,
        // the new one gets number 4.
        item.setNumber(channel.size() + 1);
        channel.add(item);
        return item;
    }
}
