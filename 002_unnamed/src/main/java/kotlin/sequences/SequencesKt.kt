/*
 * Joins sequence elements with a separator, or builds lazy sequences from a supplier or from a
 * seed with a step function.
 */
@file:JvmName("SequencesKt")

package kotlin.sequences

import unnamed.NextValueSupplier
import unnamed.SeedValue

fun Sequence<*>.x5a7(separator: String): String {
    return this.joinToString(separator)
}

fun x8rc(nextValueSupplier: NextValueSupplier): Sequence<*> {
    return generateSequence(nextValueSupplier)
}

/**
 * Yields seed first, then each function result, stopping at the first null.
 */
fun xh3l(seed: SeedValue, function: (SeedValue) -> SeedValue?): Sequence<SeedValue> {
    return generateSequence(seed, function)
}
