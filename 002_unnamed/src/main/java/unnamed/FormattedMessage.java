/*
 * Pairs a tag with a message, and the kind byte records which constructor ran. Only kind 1, built
 * from a Describable, prints as "<tag>: message"; kind 0 falls back to Object.toString.
 */
package unnamed;

public final class FormattedMessage {

    public final byte kind;
    public final String tag;
    public final String message;

    public FormattedMessage(String tag, String message) {
        this.kind = 0;
        this.tag = tag;
        this.message = message;
    }

    public FormattedMessage(Describable describable, String description) {
        this.kind = 1;
        // getClass is called only to fail fast: a null describable throws NullPointerException
        // here.
        describable.getClass();
        this.tag = describable.getTag();
        this.message = description;
    }

    public FormattedMessage(Describable describable, String format, Object[] args) {
        this.kind = 1;
        describable.getClass();
        this.tag = describable.getTag();
        // The message is formatted once, at construction.
        this.message = String.format(format, args);
    }

    @Override
    public final String toString() {
        if (this.kind != 1) {
            return super.toString();
        }
        return "<" + this.tag + ">: " + this.message;
    }
}
