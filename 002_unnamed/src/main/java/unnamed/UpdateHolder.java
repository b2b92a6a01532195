/*
 * Keeps one UpdateChecker, created when the class loads, in a static field that can be reassigned.
 */
package unnamed;

// The app's one update checker.
public final class UpdateHolder {

    public static UpdateChecker checker = new UpdateChecker();

    private UpdateHolder() {
    }
}
