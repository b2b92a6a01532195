/*
 * A mutable pair read through two getters; state is an int code, and languageKey stays null until
 * it is set.
 */
package unnamed;

// The audio language detection of the player's audio translation: its state (3: detecting) and the language found.
public final class SpeedTestState {
    public int state;
    public MediaLanguage languageKey;

    public int getState() {
        return state;
    }

    public MediaLanguage languageKey() {
        return languageKey;
    }
}
