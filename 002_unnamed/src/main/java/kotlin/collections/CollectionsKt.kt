/*
 * Thin top-level wrappers that pass work to standard-library collection operations such as adding,
 * reversing, sorting, dropping, searching, joining and zipping. None keeps state of its own. Some
 * change the collection they are given in place, while others return a new list and leave their
 * input as it was.
 */
package kotlin.collections

import okhttp3.internal.dns.DnsQuery
import okio.ByteString

public fun x1dg(collection: MutableCollection<Any?>, source: Iterable<Any?>) {
    collection.addAll(source)
}

public fun x37e(collection: MutableCollection<Any?>, array: Array<Any?>) {
    collection.addAll(array)
}

public fun x5a7(list: List<Any?>): List<Any?> = list.reversed()

public fun x8rc(list: ArrayList<Any?>) {
    // On an empty list nothing is removed, and the null result is dropped.
    list.removeLastOrNull()
}

public fun xh3l(set: java.util.AbstractSet<Any?>, predicate: (Any?) -> Boolean) {
    // Keeps only the elements the predicate accepts and removes the rest from the set in place.
    set.retainAll(predicate)
}

// defaultMask follows the compiler's default-argument mask; set bits fall back to the library defaults
public fun xhzs(
    iterable: Iterable<Any?>,
    separator: String,
    prefix: String,
    postfix: String,
    transform: ((Any?) -> CharSequence)?,
    defaultMask: Int
): String = iterable.joinToString(
    separator = if ((defaultMask and 1) != 0) ", " else separator,
    prefix = if ((defaultMask and 2) != 0) "" else prefix,
    postfix = if ((defaultMask and 4) != 0) "" else postfix,
    limit = -1,
    transform = if ((defaultMask and 32) != 0) null else transform
)

/**
 * Returns null for an empty list.
 */
public fun <T : Comparable<T>> xim5(list: ArrayList<T>): T? = list.minOrNull()

public fun <T : Comparable<T>> xklz(list: List<T>): List<T> = list.sorted()

/**
 * Only the first element equal to query is left out of the returned list.
 */
public fun xlzz(list: List<Any?>, query: DnsQuery): List<Any?> = list.minus(query)

/**
 * A negative count throws, and a count past the size gives an empty list.
 */
public fun xmf1(count: Int, list: List<Any?>): List<Any?> = list.drop(count)

/**
 * Throws if the collection is empty or holds more than one element.
 */
public fun xni6(collection: Collection<Any?>): Any? = collection.single()

/**
 * An empty list gives an empty result rather than an error.
 */
public fun xokj(list: List<Any?>): List<Any?> = list.dropLast(1)

/**
 * Which element comes first depends on the iteration order of the set passed in.
 */
public fun xorj(set: Set<Any?>): Any? = set.firstOrNull()

/**
 * The list must be sorted in ByteString's natural order; a missing element that would go at index
 * 2 returns -3.
 */
public fun xr1k(list: List<ByteString>, element: ByteString): Int = list.binarySearch(element)

/**
 * Returns a new shuffled list and leaves the input as it was.
 */
public fun xr42(list: ArrayList<Any?>): List<Any?> = list.shuffled()

public fun xtao(groups: MatchGroupCollection): IntRange = groups.indices

public fun xwig(collection: Collection<Any?>, element: Any?): Boolean = collection.contains(element)

/**
 * The result is as long as the shorter of the two lists.
 */
public fun xyhs(list: List<Any?>, other: ArrayList<Any?>): List<Pair<Any?, Any?>> = list.zip(other)

public fun xyyf(list: List<Any?>, buffer: StringBuilder, separator: String): Appendable =
    list.joinTo(buffer, separator = separator)

public fun xz7a(collection: MutableCollection<Any?>, sequence: Sequence<Any?>) {
    collection.addAll(sequence)
}

/**
 * Gives the real size when the iterable is a Collection, and 10 otherwise.
 */
public fun xzml(iterable: Iterable<Any?>): Int = iterable.collectionSizeOrDefault(10)
