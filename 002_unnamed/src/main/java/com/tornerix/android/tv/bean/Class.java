/*
 * A bean for a site's type row. The shown name and the row's selected mark are its only stored
 * state, and selection changes through setSelected.
 */
package com.tornerix.android.tv.bean;

// A site's type (AdapterNotifier kind 11 rows); nothing builds that kind, so it holds only what the rows read.
public class Class {

    private String typeName;
    private boolean selected;

    // Read by ActionConsumer kind 28, which nothing builds.
    public String getTypeId() {
        return null;
    }

    public void setFilters(java.util.List<Filter> filters) {
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
