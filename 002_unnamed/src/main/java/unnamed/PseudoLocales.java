/*
 * Holds a zero flags constant; the static block also constructs two pseudolocales and discards
 * them.
 */
package unnamed;

import java.util.Locale;

public abstract class PseudoLocales {

    public static final int DEFAULT_FLAGS;

    // Pseudolocales for testing
    static {
        DEFAULT_FLAGS = 0;
        new Locale("en", "XA");
        new Locale("ar", "XB");
    }
}
