/*
 * A start-tag token that drops its attributes on reset and prints itself as markup.
 */
package unnamed;

public final class OpenTag extends Token {

    @Override
    public final void flush() {
        // Flushing does nothing beyond a reset.
        reset();
    }

    @Override
    public final Token reset() {
        super.reset();
        // Attributes are nulled after the base reset runs.
        attributes = null;
        return this;
    }

    @Override
    public final String toString() {
        // Example: name br with selfClosing set and no attributes prints <br/>. Null or empty
        // attributes print no trailing space.
        String charactersending = (selfClosing) ? "/>" : ">";
        if (attributes != null && attributes.size() > 0) {
            return "<" + getNameOrUnset() + " " + attributes.toString() + charactersending;
        } else {
            return "<" + getNameOrUnset() + charactersending;
        }
    }

    public OpenTag(int tokeanValue, TokenContext startToken) {
        super(tokeanValue, startToken);
    }
}
