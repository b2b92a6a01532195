/*
 * Pairs an enabled flag with a BooleanPair configuration as immutable fields.
 */
package unnamed;

public final class Option {

    public final boolean enabled;
    public final BooleanPair config;

    public Option(boolean enabled, BooleanPair config) {

        this.enabled = enabled;
        this.config = config;
    }
}
