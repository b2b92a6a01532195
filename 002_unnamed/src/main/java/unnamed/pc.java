package unnamed;

// Download's argument failure: never returns.
public final class pc {

    public static void n(String message) {
        throw new IllegalArgumentException(message);
    }
}
