package unnamed;

import android.media.AudioProfile;
import android.os.OperationCanceledException;

// A cancelled operation; never returns.
public final class CancelNotifier {

    private CancelNotifier() {
    }

    public static void notifyCancelled(String message) {
        throw new OperationCanceledException(message);
    }

    public static AudioProfile wrap(Object profile) {
        return (AudioProfile) profile;
    }
}
