/*
 * Gathers settings for a StaticLayout and builds it with StaticLayout.Builder. The constructor
 * sets defaults: the whole text, normal alignment, no line limit, single spacing, hyphenation and
 * padding on, and no ellipsis. build also changes the object's own fields: it replaces null text
 * with an empty string and clamps end to the final text length. With rtl set and a single line, it
 * switches alignment to ALIGN_OPPOSITE, so later builds keep these changes.
 */
package unnamed;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import com.google.android.material.textfield.TextInputLayout;

public final class TextLayoutBuilder {
    public CharSequence text;
    public final TextPaint paint;
    public final int width;
    public int end;
    public Layout.Alignment alignment;
    public int maxLines;
    public TextUtils.TruncateAt ellipsize;
    public float lineSpacingMult;
    public float lineSpacingAdd;
    public boolean hyphenate;
    public boolean rtl;
    public MenuItemClickListener inputLayoutHolder;
    public boolean includePad;

    public TextLayoutBuilder(CharSequence text, TextPaint paint, int width) {
        this.text = text;
        this.paint = paint;
        this.width = width;
        this.end = text.length();
        this.alignment = Layout.Alignment.ALIGN_NORMAL;
        this.maxLines = Integer.MAX_VALUE;
        this.lineSpacingAdd = 0.0f;
        this.lineSpacingMult = 1.0f;
        this.hyphenate = true;
        this.includePad = true;
        this.ellipsize = null;
    }

    public final StaticLayout build() {
        if (this.text == null) this.text = "";
        // A negative width is built as 0.
        int max = Math.max(0, this.width);
        CharSequence text = this.text;
        if (this.maxLines == 1) {
            // A single line is ellipsized to the width first, which can shorten the text; end is
            // then clamped to the new length, so an end of 40 on text cut to 25 becomes 25.
            text = TextUtils.ellipsize(text, this.paint, max, this.ellipsize);
        }
        this.end = Math.min(text.length(), this.end);
        if (this.rtl && this.maxLines == 1) {
            this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
        }
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, this.end, this.paint, max);
        builder.setAlignment(this.alignment);
        builder.setIncludePad(this.includePad);
        builder.setTextDirection(this.rtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
        if (this.ellipsize != null) builder.setEllipsize(this.ellipsize);
        builder.setMaxLines(this.maxLines);
        // Spacing is set only when it differs from the defaults of 0 added and a multiplier of
        // 1.0.
        if (this.lineSpacingAdd != 0.0f || this.lineSpacingMult != 1.0f) {
            builder.setLineSpacing(this.lineSpacingAdd, this.lineSpacingMult);
        }
        // Hyphenation frequency is set only for layouts that allow more than one line.
        if (this.maxLines > 1) {
            builder.setHyphenationFrequency(this.hyphenate ? 1 : 0);
        }
        if (this.inputLayoutHolder != null) {
            // When a holder is set, its owner must be a TextInputLayout, and that layout's break
            // strategy is copied to the builder.
            TextInputLayout inputLayout = (TextInputLayout) this.inputLayoutHolder.owner;
            int[][] sStateList = TextInputLayout.xai5;
            builder.setBreakStrategy(inputLayout.xsci.getBreakStrategy());
        }
        return builder.build();
    }
}
