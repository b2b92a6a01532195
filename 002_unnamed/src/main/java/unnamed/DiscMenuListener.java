/*
 * Gives the player view and screen one handle on a disc's menus: sending keys, session state,
 * segment and menu details, and change listeners that are added and removed in pairs.
 */
package unnamed;

// A disc's menu navigation as the player view and screen hold it (DiscMenuController implements it); touches on
// the picture reach it as a PointerTarget.
public interface DiscMenuListener extends DiscPlayer, PointerTarget {

    SegmentDetails getMenuItem(int index);

    void addListener(Runnable listener);

    void removeListener(Runnable listener);

    boolean isSessionActive();

    boolean isSessionReady();

    NavTimeline getSegmentInfo();

    boolean sendKey(String control);

    EmptyTrackList getMenuState();
}
