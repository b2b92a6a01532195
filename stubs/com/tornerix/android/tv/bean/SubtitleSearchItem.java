// Compile-only target of TypeDispatchFunction kinds 1 and 2: the subs area's subtitle search result, which is
// not written yet; only the two factories those kinds call.
package com.tornerix.android.tv.bean;

public final class SubtitleSearchItem {

    public static SubtitleSearchItem from(int id, String name, String url, String language) {
        return new SubtitleSearchItem();
    }

    public static SubtitleSearchItem result(Object service, int id, String name, String url, String language) {
        return new SubtitleSearchItem();
    }
}
