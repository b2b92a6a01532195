/*
 * Mutable value holder for one danmaku text item, with a hash over its text, style and timing
 * fields.
 */
package unnamed;

import android.graphics.PointF;

public final class DanmakuItem {

    public boolean visible;
    public String text;
    public PointF position;
    public PointF pivot;
    public float strokeWidth;
    public float startTime;
    public float alpha;
    public float scale;
    public String fontName;
    public int padding;
    public int color;
    public int shadowColor;
    public int rotation;

    @Override
    public final int hashCode() {
        // Only text, fontName, strokeWidth, padding, color, startTime and rotation enter the hash,
        // and text must be non-null or hashCode throws NullPointerException.
        int hash = (int) (HashUtils.combine(text.hashCode() * 31, 31, fontName) + strokeWidth) * 31;
        hash = (ValueUtils.hashOf(padding) + hash) * 31 + color;
        long flt = Float.floatToRawIntBits(startTime);
        return (hash * 31 + (int) (flt ^ flt >>> 32)) * 31 + rotation;
    }
}
