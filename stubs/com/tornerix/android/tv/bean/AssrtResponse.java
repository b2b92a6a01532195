// Compile-only target of TypeDispatchFunction kinds 1 and 2: the subs area's ASSRT search reply, which is not
// written yet; only the getters those kinds read.
package com.tornerix.android.tv.bean;

import java.util.Collections;
import java.util.List;

public final class AssrtResponse {

    public static final class Subtitle {
        public int getId() {
            return 0;
        }

        public String getFileName() {
            return "";
        }

        public String getNativeName() {
            return "";
        }

        public String getTitle() {
            return "";
        }

        public String getVideoName() {
            return "";
        }

        public String getUrl() {
            return "";
        }

        public String getLanguage() {
            return "";
        }

        public boolean hasFileList() {
            return false;
        }

        public List getFiles() {
            return Collections.emptyList();
        }
    }

    public static final class SubtitleFile {
        public String getName() {
            return "";
        }

        public String getUrl() {
            return "";
        }
    }
}
