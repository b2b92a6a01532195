/*
 * Carries one subtitle search hit, and both factories end in result. from is result with a null
 * service, so a null getService tells a plain file apart from a service entry. The string getters
 * turn null into "", so callers can show or compare them without null checks.
 */
package com.tornerix.android.tv.bean;

// A subtitle search result: a file to load (from) or an entry of a service's results to open (result).
public final class SubtitleSearchItem {

    /**
     * Typed as Object, so any service object can be stored; nothing here reads it.
     */
    private Object service;
    private int id;
    private String name;
    private String url;
    private String language;

    public static SubtitleSearchItem from(int id, String name, String url, String language) {
        // id, name, url and language pass through unchanged; only the service is fixed to null.
        return result(null, id, name, url, language);
    }

    public static SubtitleSearchItem result(Object service, int id, String name, String url, String language) {
        SubtitleSearchItem item = new SubtitleSearchItem();
        item.service = service;
        item.id = id;
        item.name = name;
        item.url = url;
        item.language = language;
        return item;
    }

    public Object getService() {
        return service;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public String getLanguage() {
        return language == null ? "" : language;
    }
}
