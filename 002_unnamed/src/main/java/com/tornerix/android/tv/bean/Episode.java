package com.tornerix.android.tv.bean;

// One playable item of a flag: a name and its play URL (only the members the torrent loader calls so
// far; the data area owns this bean).
public class Episode {

    private String name;
    private String url;
    private long size;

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
}
