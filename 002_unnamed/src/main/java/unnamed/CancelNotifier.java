package unnamed;

import android.os.OperationCanceledException;

// A cancelled operation; never returns.
public final class CancelNotifier {

    private CancelNotifier() {
    }

    public static void notifyCancelled(String message) {
        throw new OperationCanceledException(message);
    }
}
