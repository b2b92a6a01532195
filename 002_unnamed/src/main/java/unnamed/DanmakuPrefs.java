package unnamed;

// The player's shared state; state is its sleep timer.
public final class DanmakuPrefs {
    public static final TimerHolder state = new TimerHolder();

    private DanmakuPrefs() {
    }
}
