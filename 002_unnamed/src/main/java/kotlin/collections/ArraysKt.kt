/*
 * Thin top-level wrappers over the standard library's array fill, copyInto and joinToString/joinTo
 * calls, each taking its arguments in its own fixed order and passing them on. No state is kept,
 * and every function works only on the arrays and builders it is given.
 */
package kotlin.collections

import java.io.IOException

public fun x5a7(array: Array<Any?>) {
    array.fill(null)
}

public fun x8rc(value: Int, array: IntArray) {
    array.fill(value)
}

public fun xh3l(array: LongArray) {
    // Every slot is set to the same fixed constant, and an empty array is left unchanged.
    array.fill(-9187201950435737472L)
}

public fun xhzs(startIndex: Int, endIndex: Int, source: ByteArray, dest: ByteArray) {
    // Copies source[startIndex until endIndex] to the start of dest; copyInto throws if the range
    // falls outside source, does not fit in dest, or has startIndex above endIndex.
    source.copyInto(dest, startIndex = startIndex, endIndex = endIndex)
}

public fun xim5(endIndex: Int, source: IntArray, dest: IntArray) {
    // Copies source[0 until endIndex] to the start of dest, so endIndex 3 copies the first three
    // elements.
    source.copyInto(dest, endIndex = endIndex)
}

// defaultMask follows the compiler's default-argument mask: bit 8 means endIndex falls back to the source size
public fun xlzz(source: Array<Any?>, dest: Array<Any?>, endIndex: Int, defaultMask: Int) {
    // With a five-element source and mask 8, all five elements are copied whatever endIndex holds.
    source.copyInto(dest, 0, 0, if ((defaultMask and 8) != 0) source.size else endIndex)
}

@Throws(IOException::class)
public fun xni6(limit: Int, array: ByteArray): String =
    array.joinToString(prefix = "[", postfix = "]", limit = limit)

public fun xokj(
    destinationOffset: Int,
    startIndex: Int,
    source: IntArray,
    dest: IntArray,
    endIndex: Int
) {
    // copyInto allows source and dest to be the same array, even when the ranges overlap.
    source.copyInto(dest, destinationOffset, startIndex, endIndex)
}

public fun xorj(
    source: LongArray,
    dest: LongArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int
) {
    source.copyInto(dest, destinationOffset, startIndex, endIndex)
}

public fun xr42(
    array: Array<Any?>,
    buffer: StringBuilder,
    transform: ((Any?) -> CharSequence)?
) {
    // A null transform appends each element's toString, so elements a and b append "<a, b>".
    array.joinTo(buffer, prefix = "<", postfix = ">", transform = transform)
}

public fun xtao(
    source: Array<Any?>,
    dest: Array<Any?>,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int
) {
    source.copyInto(dest, destinationOffset, startIndex, endIndex)
}

public fun xyyf(
    source: ShortArray,
    dest: ShortArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int
) {
    source.copyInto(dest, destinationOffset, startIndex, endIndex)
}
