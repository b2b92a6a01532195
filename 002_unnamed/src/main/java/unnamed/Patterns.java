/*
 * Title regexes: one takes the shortest prefix before a fixed character; the other splits off a
 * trailing year from 1900 to 2099.
 */
package unnamed;

import java.util.regex.Pattern;

public abstract class Patterns {
    public static final Pattern CHAPTER_PATTERN = Pattern.compile("^(.*?)\u7b2c");
    public static final Pattern YEAR_PATTERN = Pattern.compile("^(.*)(19|20)\\d{2}$");
}
