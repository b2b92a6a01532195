package unnamed;

/**
 * A Character Data node, to support CDATA sections.
 */
public final class CDataNode extends TextNode {

    @Override
    public final String toString() {
        // Wraps content.text() in CDATA delimiters instead of giving a plain text form.
        return "<![CDATA[" + content.text() + "]]>";
    }
}
