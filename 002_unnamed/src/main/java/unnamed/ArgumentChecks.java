/*
 * Two guards that throw IllegalArgumentException when the condition is false and do nothing
 * otherwise.
 */
package unnamed;

/** Argument guards; the int form puts its value into the message's %s. */
public final class ArgumentChecks {

    private ArgumentChecks() {
    }

    public static void checkArgument(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkArgumentInt(int value, String template, boolean expression) {
        if (!expression) {
            // A template "bad size %s" with value 5 gives "bad size 5". Every %s is replaced
            // literally, and other % sequences are left as they are.
            throw new IllegalArgumentException(template.replace("%s", String.valueOf(value)));
        }
    }
}
