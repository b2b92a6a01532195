package unnamed;

// A disc (DVD/Blu-ray image) player that takes menu commands; none is built (DiscMenuController is out).
public interface DiscPlayer {

    boolean sendCommand(String command, ActionCallback callback);
}
