/*
 * Matches document nodes by a selector of one of three kinds: a contains test on lower-cased text,
 * a PiNode name, or a regex found in the text. toString gives the selector syntax, and cost
 * reports 6, 2 or 8.
 */
package unnamed;

public final class PseudoSelector extends SelectorEvaluator {
    public final Object value;
    public final byte kind; // 0: contains text, 1: PiNode name, otherwise: regex match

    /**
     * The needle's whitespace is normalised and it is lower-cased once, so matches lower-cases
     * only the element's text.
     */
    public PseudoSelector(String val) {
        super((byte) 1);
        this.kind = 0;
        StringBuilder accum = StringPool.borrowBuilder();
        StringPool.appendNormalisedWhitespace(accum, val, false);
        this.value = CaseNormalizer.lowerCase(StringPool.releaseBuilder(accum));
    }

    public PseudoSelector(byte kind, Object value) {
        super((byte) 1);
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final boolean matches(DocNode element) {
        switch (kind) {
            case 0:
                // This is case-insensitive. For example, the needle "hello" matches element text
                // "Say HELLO there".
                return CaseNormalizer.lowerCase(element.text()).contains((String) value);
            case 1:
                if (element instanceof PiNode) {
                    return ((PiNode) element).name.equals((String) value);
                }
                return false;
            default:
                // find accepts a match anywhere in the text, not just across the whole text.
                return ((RegexPattern) value).matcher(element.text()).find();
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 0:
                return StringConcat.concat(":contains(", (String) value, ")");
            case 1:
                return StringConcat.append(new StringBuilder("::pi("), (String) value, ")");
            default:
                return String.format(":matches(%s)", (RegexPattern) value);
        }
    }

    @Override
    public final int cost() {
        switch (kind) {
            case 0:
                return 6;
            case 1:
                return 2;
            default:
                return 8;
        }
    }
}
