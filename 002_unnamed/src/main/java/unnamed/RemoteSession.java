/*
 * Lets the screen ask whether a remote playback session is currently connected.
 */
package unnamed;

// A remote playback (cast) session the screen hands its media to.
public interface RemoteSession {

    boolean isConnected();
}
