/*
 * Token for a doctype declaration that keeps its name, identifiers and a force-quirks flag, and
 * can be reset for reuse.
 */
package unnamed;

public final class DoctypeToken extends Token {
    public final TypedHolder name;
    public String publicId;
    public final TypedHolder systemId;
    public final TypedHolder systemIdentifier;
    public final TypedHolder publicIdentifier;
    public boolean forceQuirks;

    public DoctypeToken() {
        super(1);
        this.name = new TypedHolder((byte) 9, false);
        this.publicId = null;
        this.systemId = new TypedHolder((byte) 9, false);
        this.systemIdentifier = new TypedHolder((byte) 9, false);
        this.publicIdentifier = new TypedHolder((byte) 9, false);
        this.forceQuirks = false;
    }

    @Override
    public final String toString() {
        // Only the name appears in the text form; identifiers and the quirks flag are left out.
        return "<!doctype " + this.name.buildString() + ">";
    }

    @Override
    public final void reset() {
        this.startPosition = -1;
        this.endPosition = -1;
        this.name.reset();
        this.publicId = null;
        this.systemId.reset();
        this.systemIdentifier.reset();
        this.publicIdentifier.reset();
        this.forceQuirks = false;
    }
}
