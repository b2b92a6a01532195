/*
 * Gson target for the ASSRT replies. status is kept as sent, and getSubs flattens the nested
 * sub.subs list. Every list accessor and the language accessor turn a missing part into an empty
 * value, so callers can loop over the result without null checks. Only hasFileList tells an absent
 * file list from an empty one.
 */
package com.tornerix.android.tv.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

// The ASSRT subtitle service's reply: {"status": 0, "sub": {"subs": [...]}} for both the search and the detail of
// one subtitle (the detail adds the archive's url and its file list).
public final class AssrtResponse {

    /**
     * Stored without interpretation; callers decide which values mean success.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("sub")
    private Body sub;

    public int getStatus() {
        return status;
    }

    public List<Subtitle> getSubs() {
        // Returns Gson's own list when it is present, so changes made through it reach this
        // response. The empty fallback is immutable.
        return sub == null || sub.subs == null ? Collections.emptyList() : sub.subs;
    }

    static final class Body {
        @SerializedName("subs")
        List<Subtitle> subs;
    }

    public static final class Lang {
        @SerializedName("desc")
        private String desc;
    }

    public static final class Subtitle {
        @SerializedName("id")
        private int id;
        @SerializedName("filename")
        private String fileName;
        @SerializedName("native_name")
        private String nativeName;
        @SerializedName("title")
        private String title;
        @SerializedName("videoname")
        private String videoName;
        @SerializedName("url")
        private String url;
        @SerializedName("lang")
        private Lang lang;
        @SerializedName("filelist")
        private List<SubtitleFile> files;

        public int getId() {
            return id;
        }

        public String getFileName() {
            return fileName;
        }

        public String getNativeName() {
            return nativeName;
        }

        public String getTitle() {
            return title;
        }

        public String getVideoName() {
            return videoName;
        }

        public String getUrl() {
            return url;
        }

        public String getLanguage() {
            return lang == null || lang.desc == null ? "" : lang.desc;
        }

        public boolean hasFileList() {
            // Also true for a present but empty filelist, which tells a reply that carries the key
            // from one that lacks it.
            return files != null;
        }

        /**
         * Returned as a raw List, so callers must cast the elements to SubtitleFile themselves.
         */
        public List getFiles() {
            return files == null ? Collections.emptyList() : files;
        }
    }

    public static final class SubtitleFile {
        /**
         * In the JSON, the file's name comes under the short key "f".
         */
        @SerializedName("f")
        private String name;
        @SerializedName("url")
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
