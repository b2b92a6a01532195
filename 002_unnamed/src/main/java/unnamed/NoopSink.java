/*
 * Final class that implements Subscriber and declares no members of its own.
 */
package unnamed;

public final class NoopSink implements Subscriber {
}
