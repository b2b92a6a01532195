package unnamed;

// Download's state failure: never returns.
public final class x23 {

    public static void i(String message) {
        throw new IllegalStateException(message);
    }
}
