// Compile-only targets of the merged ValueMapper's kinds that nothing in the app builds (the built callers reach
// kinds 2, 4, 5, 7 and 10): a subtitle service's saved state (6), a named row (8), list items of histories and
// keeps (13, 14), a renderer holder (20), an exported caption track and its converter (21), a pattern (22) and a
// text cleaner of the JSON thumbnail reader (25). Each class has only the members those kinds read, so ValueMapper
// compiles. A class that its area writes for real replaces the one here.
package unnamed;

import java.util.Locale;
import java.util.regex.Pattern;

final class SampleWrapper {
    Sample value;
    boolean category;

    boolean isActive() {
        return false;
    }
}

final class NamedItem {
    String name;
}

final class ItemFactory {
    static Object create(String key, String name, String remarks, String pic) {
        return null;
    }
}

final class Renderable {
    Object renderer;
}

final class SubtitleData {
    SubtitleFormat format;
    boolean raw;
    String url;
    Locale locale;
    String label;
}

final class SubtitleFormat {
    String mimeType;
}

final class SubtitleConverter {
    static String convert(String mimeType, String url) {
        return null;
    }
}

final class PatternHolder {
    static Pattern pattern;
}

final class StringUtil {
    static String clean(String text) {
        return text;
    }
}
