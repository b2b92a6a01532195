/*
 * A named play URL, optionally with a size in bytes, whose identity is its name and URL together.
 * Size and selected take no part in equals or hashCode, so Flag can match and merge episodes that
 * were built separately.
 */
package com.tornerix.android.tv.bean;

import java.util.Objects;

// One playable item of a flag: a name and its play URL.
public class Episode {

    private String name;
    private String url;
    private long size;
    private boolean selected;

    public static Episode create(String name, String url) {
        Episode episode = new Episode();
        episode.name = name;
        episode.url = url;
        return episode;
    }

    // A file of a torrent, with its size in bytes.
    public static Episode create(String name, long size, String url) {
        Episode episode = create(name, url);
        episode.size = size;
        return episode;
    }

    public String getName() {
        // A null name or URL reads as empty, so equals and hashCode treat an episode built with
        // nulls the same as one built with empty strings.
        return name == null ? "" : name;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Episode && ((Episode) obj).getUrl().equals(getUrl()) && ((Episode) obj).getName().equals(getName());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getName(), getUrl());
    }
}
