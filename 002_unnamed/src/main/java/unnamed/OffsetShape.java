/*
 * Wraps a RectMeasure and adds a constant offset to its result, never going below zero.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetShape implements RectMeasure {
  public final RectMeasure inner;
  public final float offset;

  public OffsetShape(float offset, RectMeasure wrapped) {
    // Flatten nested offsets into a single wrapper.
    while (wrapped instanceof OffsetShape) {
      // For example, an offset of 2 around an offset of 3 around a base becomes one wrapper with
      // offset 5 around that base.
      offset += ((OffsetShape) wrapped).offset;
      wrapped = ((OffsetShape) wrapped).inner;
    }
    this.inner = wrapped;
    this.offset = offset;
}

  @Override
  public float measure(RectF bounds) {
    // Clamped at zero: inner 4 with offset -6 yields 0.
    return Math.max(0.0f, inner.measure(bounds) + offset);
}

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof OffsetShape)) {
      return false;
    }
    OffsetShape that = (OffsetShape) o;
    return inner.equals(that.inner) && offset == that.offset;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {inner, offset});
  }
}
