/*
 * Closeable resource that can also run a suspend block, optionally interruptibly.
 */
package unnamed

interface SuspendableCloseable : AutoCloseable {
    suspend fun runSuspended(interruptible: Boolean, block: Function2<Any?, Any?, Any?>): Any?
}
