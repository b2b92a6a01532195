/*
 * Holds one ConfigSource in a final field, fixed at construction.
 */
package unnamed;

public final class SourceHolder {
    public final ConfigSource inner;

    public SourceHolder(ConfigSource configSource) {
        this.inner = configSource;
    }
}
