/*
 * Thin top-level wrappers over kotlin.text operations for prefix and suffix tests, cutting
 * substrings at delimiters, searching, replacing, padding and indenting. Some fix the delimiter,
 * the fill character or the case option inside the function instead of taking it as an argument.
 * None keeps state, and each returns either a new string or a value worked out from the text.
 */
package kotlin.text

/**
 * "a.b.c" gives "a.b", and text with no dot comes back whole.
 */
public fun x0f3(text: String): String = text.substringBeforeLast(".")

/**
 * Adds the library's default indent of four spaces to each line.
 */
public fun x1k9(text: String): String = text.prependIndent()

public fun x2m7(text: String): Boolean = text.startsWith('\'')

public fun x2nz(text: String, oldValue: String, newValue: String): String = text.replace(oldValue, newValue)

public fun x5a7(text: String): Int = text.lastIndex

/**
 * "a$b$c" gives "b$c", and text with no dollar sign comes back whole.
 */
public fun x6k6(text: String): String = text.substringAfter('$')

public fun x6ma(text: String, prefix: String): Boolean = text.startsWith(prefix, ignoreCase = true)

public fun x8rc(text: String, suffix: String): Boolean = text.endsWith(suffix)

public fun xb8h(text: String, thisOffset: Int, otherOffset: Int, other: String, length: Int): Boolean =
    text.regionMatches(thisOffset, other, otherOffset, length)

public fun xbla(startIndex: Int, text: String, prefix: String): Boolean = text.startsWith(prefix, startIndex)

public fun xcdu(startIndex: Int, text: String, prefix: String): Boolean =
    text.startsWith(prefix, startIndex, ignoreCase = true)

// defaultMask follows the compiler's default-argument mask: bit 2 means startIndex falls back to the last index
public fun xdp4(text: String, char: Char, startIndex: Int, defaultMask: Int): Int =
    text.lastIndexOf(char, if ((defaultMask and 2) != 0) text.lastIndex else startIndex)

/**
 * "7" with length 3 gives "007", and text already at least that long is returned unchanged.
 */
public fun xeib(length: Int, text: String): String = text.padStart(length, '0')

/**
 * The quotes are stripped only when the text both starts and ends with a double quote; otherwise
 * the text is returned as is.
 */
public fun xf24(text: String): String = text.removeSurrounding("\"")

public fun xgfu(text: String, thisOffset: Int, length: Int, other: String): Boolean =
    text.regionMatches(thisOffset, other, 0, length, ignoreCase = true)

/**
 * If the delimiter is not found, the whole text is returned.
 */
public fun xh0q(text: String, delimiter: String): String = text.substringAfter(delimiter)

/**
 * Two nulls compare as equal here.
 */
public fun xh3l(text: String?, other: String?): Boolean = text.equals(other, ignoreCase = true)

public fun xhqk(text: String): CharSequence = (text as CharSequence).trim()

public fun xhzs(text: String, other: String): Boolean = text.contains(other)

/**
 * "a/b/c" gives "c", and text with no slash comes back whole.
 */
public fun xi4c(text: String): String = text.substringAfterLast('/')

/**
 * A negative count throws.
 */
public fun xi7a(count: Int, text: String): String = text.repeat(count)

public fun xim5(text: String): Boolean = text.endsWith(".class", ignoreCase = true)

/**
 * It tests a fixed literal, so it gives the same answer on every call.
 */
public fun xklz(): Boolean = "tv".isBlank()

/**
 * Strips everything up to and including the default "|" margin on each line, and drops a blank
 * first or last line.
 */
public fun xln7(text: String): String = text.trimMargin()

public fun xlzz(text: String, char: Char): Boolean = text.endsWith(char)

/**
 * Returns everything after the first "journal_mode", and an empty string when it is absent.
 */
public fun xnaf(text: String): String = text.substringAfter("journal_mode", "")

// defaultMask follows the compiler's default-argument mask: bit 2 means startIndex falls back to 0
public fun xni6(text: String, startIndex: Int, defaultMask: Int, other: String): Int =
    text.indexOf(other, if ((defaultMask and 2) != 0) 0 else startIndex)

public fun xnts(text: String, prefix: String): String = text.removePrefix(prefix)

/**
 * "f(x)" gives "f", and text with no parenthesis comes back whole.
 */
public fun xr1e(text: String): String = text.substringBefore('(')

// defaultMask follows the compiler's default-argument mask: bit 2 means startIndex falls back to 0
public fun xr42(sequence: CharSequence, char: Char, startIndex: Int, defaultMask: Int): Int =
    sequence.indexOf(char, if ((defaultMask and 2) != 0) 0 else startIndex)

/**
 * Only a trailing "Client" is removed: "HttpClient" gives "Http".
 */
public fun xsci(text: String): String = text.removeSuffix("Client")

public fun xskl(text: String, oldChar: Char, newChar: Char): String = text.replace(oldChar, newChar)

/**
 * Delimiters next to each other give empty strings: "a,,b" split on ',' gives ["a", "", "b"].
 */
public fun xu6i(text: String, delimiters: CharArray): List<String> = text.split(*delimiters)

public fun xu91(text: String, prefix: String): Boolean = text.startsWith(prefix)

/**
 * Returns -1 when there is no "!".
 */
public fun xyhs(text: String): Int = text.lastIndexOf("!")

public fun xyyf(sequence: CharSequence, char: Char): Boolean = sequence.contains(char)

/**
 * "a.tar.gz" gives "gz", and text with no dot gives an empty string.
 */
public fun xzou(text: String): String = text.substringAfterLast('.', "")
