/*
 * One shared instance with a flag that starts false; nothing here resets it.
 */
package unnamed;

// Live screen state: pendingRefresh makes the next apply read the channel list again.
public final class LiveSettings {

    public static final LiveSettings instance = new LiveSettings();

    public boolean pendingRefresh;
}
