/*
 * Parses a source's play string into Episode objects and tracks which one is selected, through
 * each episode's selected mark and the position index. Flags are equal by name only, so
 * setSelected and any comparison with another Flag look at names alone. Episode lookups and merges
 * rely on Episode equality, which is name plus URL. toggle keeps position in step with the
 * selected marks; mergeEpisodes changes the list without touching position.
 */
package com.tornerix.android.tv.bean;

import java.util.ArrayList;
import java.util.List;

// One play source of a VOD (vod_play_from) with its episodes (vod_play_url: "name$url" joined by '#').
public class Flag {

    private final String flag;
    private final List<Episode> episodes = new ArrayList<>();
    private boolean selected;
    // The index of the selected episode, -1 for none.
    private int position = -1;

    public Flag(String flag) {
        this.flag = flag == null ? "" : flag;
    }

    public static Flag create(String flag, String urls) {
        Flag item = new Flag(flag);
        if (urls == null) return item;
        for (String part : urls.split("#")) {
            // Blank parts are skipped, such as the empty tail after a trailing '#'.
            if (part.trim().isEmpty()) continue;
            int split = part.indexOf('$');
            String name = split < 0 ? part : part.substring(0, split);
            String url = split < 0 ? part : part.substring(split + 1);
            item.episodes.add(Episode.create(name.trim(), url.trim()));
        }
        return item;
    }

    public String getFlag() {
        return flag;
    }

    public List<Episode> getEpisodes() {
        return episodes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(Flag item) {
        // True only when item has the same flag name; a null item gives false.
        this.selected = equals(item);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    // Selects the episode in this flag (when selected is set) and deselects the others.
    public void toggle(boolean selected, Episode episode) {
        // Position is reset first. Deselecting (selected false), or passing an episode that is not
        // in the list, therefore leaves it at -1.
        position = -1;
        for (int i = 0; i < episodes.size(); i++) {
            Episode item = episodes.get(i);
            item.setSelected(selected && item.equals(episode));
            if (item.isSelected()) position = i;
        }
    }

    // The episode of that name; else, when allowed, the first one.
    public Episode find(String name, boolean first) {
        // A null or unknown name finds nothing. The result then depends only on first and on
        // whether the list is empty.
        Episode episode = findByName(name);
        if (episode != null) return episode;
        return first && !episodes.isEmpty() ? episodes.get(0) : null;
    }

    public Episode findByName(String name) {
        for (Episode item : episodes) if (item.getName().equals(name)) return item;
        return null;
    }

    // Adds the episodes this flag doesn't hold yet, at the end (at the start when the order is reversed).
    public void mergeEpisodes(List<Episode> items, boolean reverse) {
        List<Episode> added = new ArrayList<>();
        // contains checks only the existing list, not the episodes collected in this loop.
        for (Episode item : items) if (!episodes.contains(item)) added.add(item);
        // The new episodes keep their own order: existing [A,B] plus items [B,C,D] give [C,D,A,B]
        // when reversed and [A,B,C,D] otherwise. Position is left unchanged, although a reverse
        // insert shifts the indices of the existing episodes.
        if (reverse) episodes.addAll(0, added);
        else episodes.addAll(added);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Flag && ((Flag) obj).flag.equals(flag);
    }

    @Override
    public int hashCode() {
        return flag.hashCode();
    }
}
