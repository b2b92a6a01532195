/*
 * Exposes an int state array, handles state changes and jumps to the current state.
 */
package unnamed;

public interface StatefulView {

    public int[] getState();

    boolean onStateChange(int[] iArr);

    void jumpToCurrentState();
}
