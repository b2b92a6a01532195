package unnamed;

// Download's state failure: never returns.
public final class zp0 {

    public static void h(String message) {
        throw new IllegalStateException(message);
    }
}
