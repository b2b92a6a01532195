package unnamed;

// How many of the app's activities are started (App's lifecycle callbacks count them).
public final class TimeRangeLookup {
    public static int startedCount;

    public static int getStartedCount() {
        return startedCount;
    }
}
