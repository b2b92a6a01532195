/*
 * Gathers a module's state and progress into one value and derives from it which actions the
 * screen may offer. The predicates build on each other: downloading and testing both require the
 * module to be neither in progress nor pending.
 */
package unnamed;

/**
 * A module's state with what is installed, the bytes done of total (-1 when unknown) and an
 * error message.
 */
public final class LoadResult {

    public final LoadState state;
    public final MediaMetadata metadata;
    public final MediaMetadata info;
    public final long done;
    public final long total;
    public final String error;

    public LoadResult(LoadState state, MediaMetadata metadata, long done, long total, String error) {
        this.state = state;
        this.metadata = metadata;
        // info is the same object as metadata.
        this.info = metadata;
        this.done = done;
        this.total = total;
        this.error = error;
    }

    public boolean isInProgress() {
        // Four states count as in progress; NOT_INSTALLED, READY, FAILED and CANCELLED are idle.
        return state == LoadState.DOWNLOADING || state == LoadState.INSTALLING || state == LoadState.TESTING || state == LoadState.REMOVING;
    }

    public boolean isRunning() {
        return isInProgress();
    }

    public boolean isError() {
        return state == LoadState.FAILED;
    }

    // Waiting on the system: an install or removal that the user or a restart must finish.
    public boolean isPending() {
        return state == LoadState.PENDING || state == LoadState.REMOVAL_READY;
    }

    private boolean isInstalled() {
        // Installed means metadata with a non-null version; null metadata counts as not installed.
        return metadata != null && metadata.version != null;
    }

    // Idle and either not installed or with a newer version in the catalog.
    public boolean isDownloadable() {
        // The || short-circuits, so metadata.updatable is read only when installed; a READY module
        // with a version and updatable false is not downloadable, and with updatable true it is.
        return !isInProgress() && !isPending() && (!isInstalled() || metadata.updatable);
    }

    public boolean canTest() {
        // For example a FAILED module with installed metadata may still be tested.
        return isInstalled() && !isInProgress() && !isPending();
    }

    public boolean isActionEnabled() {
        return canTest();
    }
}
