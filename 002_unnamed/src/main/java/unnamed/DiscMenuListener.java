package unnamed;

// A disc's menu navigation as the player view and screen hold it (DiscMenuController implements it).
public interface DiscMenuListener extends DiscPlayer {

    SegmentDetails getMenuItem(int index);

    void addListener(Runnable listener);

    void removeListener(Runnable listener);

    boolean isNavigating();

    boolean hasDisc();

    boolean isSessionActive();

    boolean isSessionReady();

    NavTimeline getSegmentInfo();

    boolean sendKey(String control);

    EmptyTrackList getMenuState();

    boolean sendPointer(float x, float y, boolean active);
}
