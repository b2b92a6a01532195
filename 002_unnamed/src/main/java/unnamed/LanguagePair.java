/*
 * An immutable pair of the two subtitle language strings; either may be null and is stored as
 * given.
 */
package unnamed;

// The languages of the player's primary and secondary subtitles (null: none).
public final class LanguagePair {
    public final String primary;
    public final String secondary;

    public LanguagePair(String primary, String secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
