package unnamed;

public final class SyncState extends BaseState {

    /**
     * flag starts false. lock is created once per instance and never replaced.
     */
    public boolean flag;
    public final SessionHolder lock;

    public SyncState() {
        lock = new SessionHolder();
    }
}
