/*
 * Holds a danmaku source's name, comment-file URL and selection mark. Identity is the URL alone,
 * with null read as "". Two sources with the same URL are therefore equal and share a hash, even
 * with different names or selection.
 */
package com.tornerix.android.tv.bean;

import java.util.Objects;

// A danmaku source: a name and the URL of its comment file.
public class Danmaku {

    private String name;
    private String url;
    private boolean selected;

    public static Danmaku from(String name, String url) {
        Danmaku danmaku = new Danmaku();
        danmaku.name = name;
        danmaku.url = url;
        return danmaku;
    }

    public String getName() {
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
        return obj instanceof Danmaku && getUrl().equals(((Danmaku) obj).getUrl());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getUrl());
    }
}
