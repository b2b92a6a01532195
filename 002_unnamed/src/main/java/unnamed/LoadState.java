/*
 * Ten module states; LoadResult treats four as in progress and two as pending.
 */
package unnamed;

// The state of a runtime module in the modules screen.
public enum LoadState {
    NOT_INSTALLED, READY, FAILED, CANCELLED, DOWNLOADING, INSTALLING, TESTING, REMOVING, PENDING, REMOVAL_READY
}
