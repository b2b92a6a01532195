/*
 * An immutable value: both fields are final and set only by the constructor.
 */
package unnamed;

// What the engine reports of one script: its state and the last message it printed.
public final class ScriptStatus {

    public final ScriptState state;
    public final String message;

    public ScriptStatus(ScriptState state, String message) {
        this.state = state;
        this.message = message;
    }
}
