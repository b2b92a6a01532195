package unnamed;

import java.util.Objects;

public abstract class Token extends IndexHolder {
    public String text;
    public Attributes attributes;
    public final TextBuffer tagName = new TextBuffer(21, false);
    public boolean selfClosing = false;
    public final TextBuffer attrName = new TextBuffer(21, false);
    public final TextBuffer attrValue = new TextBuffer(21, false);
    public boolean hasEmptyAttrValue = false;

    public Token(int typeValue, TokenReader reader) {
        super(typeValue);
        Objects.requireNonNull(reader);
    }

    @Override
    public void flush() {
        this.reset();
    }

    public final void appendChar(int index, int length, char c) {
        this.attrValue.append(c);
    }

    public final void appendCodePoints(int start, int end, int[] points) {
        for (int point : points) {
            TextBuffer buffer = this.attrValue;
            StringBuilder builder = (StringBuilder) buffer.builder;
            if (builder != null) {
                builder.appendCodePoint(point);
            } else if ((String) buffer.value != null) {
                // a single pending string becomes a builder once more text arrives
                StringBuilder promoted = StringBuilders.obtain();
                buffer.builder = promoted;
                promoted.append((String) buffer.value);
                buffer.value = null;
                ((StringBuilder) buffer.builder).appendCodePoint(point);
            } else {
                buffer.value = String.valueOf(Character.toChars(point));
            }
        }
    }

    public final void setTagName(String name) {
        String fixed = name.replace('\u0000', '\ufffd');
        this.tagName.appendText(fixed);
        this.text = PlayerConfig.normalize(this.tagName.getValue());
    }

    public final void setPendingTagName(String name) {
        this.tagName.reset();
        this.tagName.value = name;
        this.text = PlayerConfig.normalize(this.tagName.getValue());
    }

    public final void finishAttribute() {
        if (this.attributes == null) {
            this.attributes = new Attributes();
        }
        String name = null;
        if (this.attrName.hasData() && this.attributes.size() < 512) {
            name = this.attrName.getValue().trim();
            if (!name.isEmpty()) {
                String value = null;
                if (this.attrValue.hasData()) {
                    value = this.attrValue.getValue();
                } else if (this.hasEmptyAttrValue) {
                    value = "";
                }
                this.attributes.put(name, value);
            }
        }
        this.attrName.reset();
        this.attrValue.reset();
        this.hasEmptyAttrValue = false;
    }

    public final String requireTagName() {
        if (this.text == null || this.text.isEmpty()) {
            throw new FilteredStackException("Must be false");
        }
        return this.text;
    }

    public Token reset() {
        this.startIndex = -1;
        this.endIndex = -1;
        this.tagName.reset();
        this.text = null;
        this.selfClosing = false;
        this.attributes = null;
        this.attrName.reset();
        this.attrValue.reset();
        this.hasEmptyAttrValue = false;
        return this;
    }

    public final String getNameOrUnset() {
        String name = this.tagName.getValue();
        return name.isEmpty() ? "[unset]" : name;
    }
}
