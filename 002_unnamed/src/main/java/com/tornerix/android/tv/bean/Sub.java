/*
 * Builds subtitle entries through the static factories, since the implicit constructor leaves
 * every field null. The four-argument factory starts from the two-argument one and adds language
 * and format, and only name and URL have getters.
 */
package com.tornerix.android.tv.bean;

// An external subtitle of a result: a name and its URL.
public class Sub {

    private String name;
    private String url;
    private String lang;
    private String format;

    /**
     * lang and format stay null here.
     */
    public static Sub from(String name, String url) {
        Sub sub = new Sub();
        sub.name = name;
        sub.url = url;
        return sub;
    }

    // With its language label and MIME type (ValueMapper kind 21, an exported caption track).
    public static Sub from(String name, String url, String lang, String format) {
        Sub sub = from(name, url);
        sub.lang = lang;
        sub.format = format;
        return sub;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
