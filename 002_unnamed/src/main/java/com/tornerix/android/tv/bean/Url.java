/*
 * Keeps names and values in two parallel lists with one pair per add, so index i in one matches
 * index i in the other, and position selects the pair that v() returns. create makes the
 * single-address case with an empty name, and set checks position against the current size.
 */
package com.tornerix.android.tv.bean;

import java.util.ArrayList;
import java.util.List;

// A result's play address: one URL, or several named ones (qualities) of which one is chosen.
public class Url {

    private final List<String> names = new ArrayList<>();
    private final List<String> values = new ArrayList<>();
    private int position;

    public static Url create(String url) {
        Url item = new Url();
        // A null URL is stored as "", so v() on a created Url never returns null.
        item.add("", url == null ? "" : url);
        return item;
    }

    /**
     * Returns this so several adds can be chained; duplicate names or values are kept as separate
     * entries.
     */
    public Url add(String name, String value) {
        names.add(name);
        values.add(value);
        return this;
    }

    public List<String> getValues() {
        return values;
    }

    public int getPosition() {
        return position;
    }

    // Chooses the value at the index; an index out of range chooses the first.
    public Url set(int position) {
        // With three values, set(2) chooses the third, while set(3) or set(-1) falls back to 0.
        this.position = position >= 0 && position < values.size() ? position : 0;
        return this;
    }

    public boolean isMulti() {
        return values.size() > 1;
    }

    // The chosen value.
    public String v() {
        // position was checked against the size when set, and the lists only grow, so the index
        // stays valid.
        return values.isEmpty() ? "" : values.get(position);
    }

    public String n(int position) {
        // No range check: an index outside the names list throws IndexOutOfBoundsException.
        return names.get(position);
    }
}
