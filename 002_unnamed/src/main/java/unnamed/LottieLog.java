/*
 * Writes Android warnings under the tag LOTTIE at most once per distinct message text, remembering
 * each sent message in the static set WarningLogger.warnedMessages. Both warn methods share that
 * set, so a message already logged by one is skipped by the other.
 */
package unnamed;

import android.util.Log;

import java.util.HashSet;

public abstract class LottieLog {
    public static final WarningLogger loggedMessages = new WarningLogger();

    public static void init() {
        loggedMessages.getClass();
    }

    /**
     * Logs a warning once per distinct message.
     */
    public static void warnMessage(String message) {
        loggedMessages.getClass();
        HashSet warned = WarningLogger.warnedMessages;
        if (warned.contains(message)) {
            return;
        }

        Log.w("LOTTIE", message, null);
        // The message is recorded only after Log.w returns, so a message whose logging call throws
        // is tried again next time.
        warned.add(message);
    }

    /**
     * Logs a warning with its cause once per distinct message.
     */
    public static void warnOnce(String message, Throwable e) {
        loggedMessages.getClass();
        HashSet warned = WarningLogger.warnedMessages;
        if (warned.contains(message)) {
            return;
        }

        Log.w("LOTTIE", message, e);
        warned.add(message);
    }
}
