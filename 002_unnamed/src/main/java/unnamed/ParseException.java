/*
 * A checked exception carrying only a message, so callers must catch or declare it.
 */
package unnamed;

// A live list whose text holds no channel.
public class ParseException extends Exception {

    public ParseException(String message) {
        super(message);
    }
}
