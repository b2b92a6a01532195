/*
 * Sends a named menu control with a callback and answers with a boolean.
 */
package unnamed;

// A disc (DVD/Blu-ray image) player that takes menu commands: DiscMenuController, held as DiscMenuListener.
public interface DiscPlayer {

    boolean performKeyAction(String control, ActionCallback callback);
}
