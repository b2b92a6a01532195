/*
 * Provides shared string helpers: a per-thread pool of reusable `StringBuilder`s, a joiner built
 * on that pool, whitespace checks, sorted-array membership, cached indentation strings and URL
 * resolution. `obtainBuilder` and `releaseBuilder` work as a pair: `releaseBuilder` returns the
 * text and puts the builder back on the calling thread's stack, and `join` relies on this. The
 * static block decodes the `INDENTS` table and compiles `pathPattern` from the shared short table
 * before any method runs.
 */
package com.github.ralmelia.spider.merge.XBPQ.text;

import com.github.ralmelia.spider.SpiderDecoder;
import com.github.ralmelia.spider.merge.HBPQ.cipher.CipherStrings;
import com.github.ralmelia.spider.merge.HBPQ.content.ContentStrings;
import com.github.ralmelia.spider.merge.HBPQ.keys.KeyNames;
import com.github.ralmelia.spider.merge.HBPQ.messages.ErrorMessages;
import com.github.ralmelia.spider.merge.HBPQ.names.NameStrings;
import com.github.ralmelia.spider.merge.HBPQ.shorts.ShortStrings;
import com.github.ralmelia.spider.merge.XBPQ.checks.Checks;
import com.github.ralmelia.spider.merge.XBPQ.crypt.HexXorDecryptor;
import com.github.ralmelia.spider.merge.XBPQ.crypt.HexXorStringDecryptor;
import com.github.ralmelia.spider.merge.XBPQ.crypt.StringDecryptor;
import com.github.ralmelia.spider.merge.XBPQ.headers.HeaderStrings;
import com.github.ralmelia.spider.merge.XBPQ.hex.HexDigits;
import com.github.ralmelia.spider.merge.XBPQ.hints.EncodeHints;
import com.github.ralmelia.spider.merge.XBPQ.lookup.LookupStrings;
import com.github.ralmelia.spider.merge.XBPQ.tables.TableStrings;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Stack;
import java.util.regex.Pattern;

public final class StringUtil {
    public static final int NONE;
    private static final short[] encodedValues;
    /**
     * Holds 21 precomputed strings indexed by width; `indent` serves widths 0 to 20 from here, and
     * entry 0 is empty.
     */
    static final String[] INDENTS;
    private static Pattern pathPattern;
    // Per-thread pool of reusable builders.
    private static final ThreadLocal<Stack<StringBuilder>> builders;

    static {
        NONE = 0;
        encodedValues = new short[]{1378, 2273, 2273, 692, 692, 692, 953, 953, 953, 953, 3151, 3151, 3151, 3151, 3151, 2134,
                2134, 2134, 2134, 2134, 2134, 2356, 2356, 2356, 2356, 2356, 2356, 2356, 1423, 1423, 1423, 1423, 1423,
                1423, 1423, 1423, 1397, 1397, 1397, 1397, 1397, 1397, 1397, 1397, 1397, 920, 920, 920, 920, 920, 920,
                920, 920, 920, 920, 2457, 2457, 2457, 2457, 2457, 2457, 2457, 2457, 2457, 2457, 2457, 1465, 1465, 1465,
                1465, 1465, 1465, 1465, 1465, 1465, 1465, 1465, 1465, 2003, 2003, 2003, 2003, 2003, 2003, 2003, 2003,
                2003, 2003, 2003, 2003, 2003, 1529, 1529, 1529, 1529, 1529, 1529, 1529, 1529, 1529, 1529, 1529, 1529,
                1529, 1529, 2022, 2022, 2022, 2022, 2022, 2022, 2022, 2022, 2022, 2022, 2022, 2022, 2022, 2022, 2022,
                832, 832, 832, 832, 832, 832, 832, 832, 832, 832, 832, 832, 832, 832, 832, 832, 1026, 1026, 1026, 1026,
                1026, 1026, 1026, 1026, 1026, 1026, 1026, 1026, 1026, 1026, 1026, 1026, 1026, 656, 656, 656, 656, 656,
                656, 656, 656, 656, 656, 656, 656, 656, 656, 656, 656, 656, 656, 2227, 2227, 2227, 2227, 2227, 2227,
                2227, 2227, 2227, 2227, 2227, 2227, 2227, 2227, 2227, 2227, 2227, 2227, 2227, 1011, 1011, 1011, 1011,
                1011, 1011, 1011, 1011, 1011, 1011, 1011, 1011, 1011, 1011, 1011, 1011, 1011, 1011, 1011, 1011, 2322,
                2403, 2404, 2404, 2320, 2402, 2359, 2429, 2400, 2430, 2353, 2403, 2405, 2407, 2405, 2782, 2752, 2765,
                2781, 2753, 2697, 2756, 2780, 2778, 2781, 2697, 2763, 2764, 2697, 2711, 2697, 2713, 1128, 2037, 638};
        INDENTS = new String[]{"", ShortStrings.decode(encodedValues, 0, 1, 1346),
                SpiderDecoder.decode(encodedValues, 1, 2, 2241), HexXorDecryptor.decode(encodedValues, 3, 3, 660),
                ErrorMessages.decode(encodedValues, 6, 4, 921), LookupStrings.decode(encodedValues, 10, 5, 3183),
                ErrorMessages.decode(encodedValues, 15, 6, 2166), ShortStrings.decode(encodedValues, 21, 7, 2324),
                StringDecryptor.decode(encodedValues, 28, 8, 1455),
                CipherStrings.decode(encodedValues, 36, 9, 1365),
                NameStrings.decode(encodedValues, 45, 10, 952), ShortStrings.decode(encodedValues, 55, 11, 2489),
                HexXorStringDecryptor.decode(encodedValues, 66, 12, 1433), ErrorMessages.decode(encodedValues, 78, 13, 2035),
                HeaderStrings.decode(encodedValues, 91, 14, 1497),
                TableStrings.decode(encodedValues, 105, 15, 1990),
                ContentStrings.decode(encodedValues, 120, 16, 864),
                StringDecryptor.decode(encodedValues, 136, 17, 1058),
                KeyNames.decode(encodedValues, 153, 18, 688),
                EncodeHints.decode(encodedValues, 171, 19, 2195),
                StringDecryptor.decode(encodedValues, 190, 20, 979)};
        pathPattern = Pattern.compile(TableStrings.decode(encodedValues, 210, 15, 2380));
        builders = new BuilderStacks();
    }

    public static StringBuilder obtainBuilder() {
        Stack<StringBuilder> stack = builders.get();
        // A new builder starts with capacity 8192, the same size `releaseBuilder` uses to decide
        // whether a builder is worth keeping.
        return stack.empty() ? new StringBuilder(8192) : stack.pop();
    }

    public static boolean containsSorted(String value, String[] sorted) {
        // Gives a correct answer only when `sorted` is in ascending natural order. `binarySearch`
        // returns a negative insertion point when the value is absent, which reads as false.
        return Arrays.binarySearch(sorted, value) >= 0;
    }

    public static boolean isBlank(String text) {
        if ((text == null) || (text.length() == 0)) {
            return true;
        }

        int length = text.length();

        for (int i = 0; i < length; ++i) {
            // Steps by char index, so the low half of a surrogate pair is also checked as a code
            // point and counts as non-whitespace.
            if (!isWhitespace(text.codePointAt(i))) {
                return false;
            }
        }

        return true;
    }

    public static boolean isWhitespace(int codePoint) {
        // Accepts only space, tab, line feed, form feed and carriage return; other Unicode spaces,
        // such as non-breaking space, count as non-whitespace.
        return (codePoint == 32) || (codePoint == 9) || (codePoint == 10) || (codePoint == 12) || (codePoint == 13);
    }

    public static String join(Collection<?> collection, String separator) {
        Iterator<?> iterator = collection.iterator();
        if (!iterator.hasNext()) {
            return "";
        } else {
            String first = iterator.next().toString();
            // A single element is returned as its `toString` without touching the builder pool.
            if (!iterator.hasNext()) {
                return first;
            } else {
                StringBuilder builder = obtainBuilder();
                Checks.checkNotNull(builder);
                Object item = first;

                while (true) {
                    // The separator is written only before the second and later items, so items a,
                    // b, c with "," give "a,b,c".
                    builder.append(item);
                    if (!iterator.hasNext()) {
                        // `releaseBuilder` both produces the joined text and returns the builder
                        // to this thread's pool.
                        return releaseBuilder(builder);
                    }

                    item = iterator.next();
                    builder.append(separator);
                }
            }
        }
    }

    public static String indent(int width) {
        if (width < 0) {
            // Negative widths are rejected with a decoded message.
            throw new IllegalArgumentException(HexDigits.decode(encodedValues, 225, 17, 2729));
        } else if (width < INDENTS.length) {
            return INDENTS[width];
        } else {
            // Widths beyond the table are built from spaces and capped at 30: width 25 gives 25
            // spaces, width 40 gives 30.
            int count = Math.min(width, 30);
            char[] chars = new char[count];

            for (int i = 0; i < count; ++i) {
                chars[i] = ' ';
            }

            return String.valueOf(chars);
        }
    }

    public static String releaseBuilder(StringBuilder builder) {
        Checks.checkNotNull(builder);
        String result = builder.toString();
        // A builder grown past 8192 chars is discarded and replaced by a fresh one, so the pool
        // does not hold on to large buffers.
        if (builder.length() > 8192) {
            builder = new StringBuilder(8192);
        } else {
            builder.delete(0, builder.length());
        }

        Stack<StringBuilder> stack = builders.get();
        stack.push(builder);

        // Keeps at most 8 builders per thread; any extra are popped from the top and left for
        // garbage collection.
        while (stack.size() > 8) {
            stack.pop();
        }

        return result;
    }

    public static URL resolveUrl(URL base, String relative) throws MalformedURLException {
        String target = relative;
        // A relative string starting with the decoded prefix has `base`'s path put in front of it
        // before resolution.
        if (relative.startsWith(ErrorMessages.decode(encodedValues, 242, 1, 1111))) {
            target = base.getPath() + relative;
        }

        // `new URL(base, target)` applies standard relative resolution. The first `pathPattern`
        // match in the file part, which includes any query, is then replaced with a decoded
        // string.
        URL resolved = new URL(base, target);
        String file = pathPattern.matcher(resolved.getFile())
                .replaceFirst(LookupStrings.decode(encodedValues, 243, 1, 2010));
        String ref = resolved.getRef();
        String path = file;
        if (ref != null) {
            // The fragment is joined back on after the rewritten file, because `getFile` does not
            // include it.
            path = file + EncodeHints.decode(encodedValues, 244, 1, 605) + resolved.getRef();
        }

        // The result is rebuilt from protocol, host, port and path only, so any user info in
        // `resolved` is not carried over.
        return new URL(resolved.getProtocol(), resolved.getHost(), resolved.getPort(), path);
    }
}
