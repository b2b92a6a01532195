package com.tornerix.android.tv.bean;

// An external subtitle of a result: a name and its URL.
public class Sub {

    private String name;
    private String url;

    public static Sub from(String name, String url) {
        Sub sub = new Sub();
        sub.name = name;
        sub.url = url;
        return sub;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
