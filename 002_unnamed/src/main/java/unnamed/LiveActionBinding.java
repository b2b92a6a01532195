/*
 * Holds four untyped references for the panel's change, invert, across and line texts; because the
 * fields are Object, callers must cast them to the type they need.
 */
package unnamed;

// The live control panel's toggles and actions.
public final class LiveActionBinding {

    public final Object changeText;
    public final Object invertText;
    public final Object acrossText;
    public final Object lineText;

    public LiveActionBinding(Object changeText, Object invertText, Object acrossText, Object lineText) {
        this.changeText = changeText;
        this.invertText = invertText;
        this.acrossText = acrossText;
        this.lineText = lineText;
    }
}
