/*
 * An immutable pair set once at construction.
 */
package unnamed;

// The outcome of a module test and its error, if any.
public final class ModuleTestResult {

    public final TestOutcome outcome;
    public final String error;

    public ModuleTestResult(TestOutcome outcome, String error) {
        this.outcome = outcome;
        this.error = error;
    }
}
