/*
 * Holds extractor entries in the varargs array given, stored without copying.
 */
package unnamed;

public final class ExtractorHolder {
    public final ExtractorEntry[] extractors;

    public ExtractorHolder(ExtractorEntry... extractors) {
        this.extractors = extractors;
    }
}
