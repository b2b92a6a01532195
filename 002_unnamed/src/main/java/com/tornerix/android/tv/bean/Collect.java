/*
 * Pairs one site with the videos found on it for the search site list. all() builds an entry that
 * is selected from the start, with a bare site keyed "all". page starts at 1 and callers set it
 * afterwards.
 */
package com.tornerix.android.tv.bean;

import java.util.ArrayList;
import java.util.List;

// One entry of the search results' site list: a site and the videos found on it. The "all" entry holds every site's.
public class Collect {

    private final Site site;
    private final List<Vod> list;
    private boolean selected;
    private int page;

    public static Collect all() {
        Site site = new Site();
        site.setKey("all");
        Collect item = new Collect(site, new ArrayList<>());
        item.setSelected(true);
        return item;
    }

    public Collect(Site site, List<Vod> list) {
        this.site = site;
        // Copies the given list, so later changes to the caller's list don't show here. getList
        // hands out this copy itself.
        this.list = new ArrayList<>(list);
        this.page = 1;
    }

    public Site getSite() {
        return site;
    }

    public List<Vod> getList() {
        return list;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
