/*
 * Prepares the canvas and the per-frame geometry for a circular progress indicator before a
 * subclass draws on it. draw validates the spec, moves the origin to the circle's centre, turns it
 * so angles start at the top, scales to the bounds, may mirror, and clips to the circle's square.
 * It then writes thickness, corner radius, gap, radius and fraction onto the instance, which it
 * casts to CircularIndicatorImpl. path, trackPath, matrix and pathMeasure are reusable drawing
 * state for subclasses; pathMeasure is bound to path.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.os.Build;

public abstract class CircularIndicatorDelegate {
   public final CircularSpec spec;
   public final Path path = new Path();
   public final Path trackPath = new Path();
   public final Matrix matrix;
   public final PathMeasure pathMeasure = new PathMeasure(this.path, false);

   public CircularIndicatorDelegate(CircularSpec spec) {
      this.spec = spec;
      this.matrix = new Matrix();
   }

   public final void draw(Canvas canvas, Rect bounds, float size, boolean crossAnimationInAnimate, boolean crossAnimationInShrink) {
      this.spec.validateSpec();
      // Any subclass that is not a CircularIndicatorImpl makes this cast throw ClassCastException.
      CircularIndicatorImpl indicator = (CircularIndicatorImpl)this;
      float scaleX = (float) bounds.width() / (float) indicator.getSize();
      float scaleY = (float) bounds.height() / (float) indicator.getSize();
      CircularSpec spec = indicator.spec;
      // The centre sits at half the indicator size plus the inset. For size 40 and inset 4 the
      // centre is 24, so the origin moves by 24*scaleX and 24*scaleY.
      float boundsRadius = spec.indicatorSize / 2.0F + (float)spec.indicatorInset;
      canvas.translate((float)bounds.left + boundsRadius * scaleX, (float)bounds.top + boundsRadius * scaleY);
      canvas.rotate(-90.0F);
      canvas.scale(scaleX, scaleY);
      // A non-zero direction flips the y axis, which reverses the sweep. On API 29 only, a further
      // 0.1 degree turn is added.
      if (spec.direction != 0) {
         canvas.scale(1.0F, -1.0F);
         if (Build.VERSION.SDK_INT == 29) {
            canvas.rotate(0.1F);
         }
      }

      canvas.clipRect(-boundsRadius, -boundsRadius, boundsRadius, boundsRadius);
      indicator.trackThickness = (float)spec.trackThickness * size;
      // The corner radius is capped at half the track thickness. For thickness 10 and fraction
      // 0.8, (int)8 gives min(5, 8) = 5, which is then multiplied by size.
      indicator.cornerRadius = (float)Math.min(spec.trackThickness / 2, spec.useRelativeCornerRadius ? (int)((float)spec.trackThickness * spec.trackCornerRadiusFraction) : spec.trackCornerRadius) * size;
      indicator.gapSize = (float)spec.gapSize * size;
      indicator.radius = (float)(spec.indicatorSize - spec.trackThickness) / 2.0F;
      // While a show or hide animation runs, size below 1 thins the stroke. offset is half the
      // lost thickness; for thickness 10 and size 0.4 it is 3, and it moves the radius outward or
      // inward depending on the behaviour codes.
      if (crossAnimationInAnimate || crossAnimationInShrink) {
         float offset = (1.0F - size) * (float)spec.trackThickness / 2.0F;
         if (crossAnimationInAnimate && spec.showBehavior == 2 || crossAnimationInShrink && spec.hideBehavior == 1) {
            indicator.radius += offset;
         } else if (crossAnimationInAnimate && spec.showBehavior == 1 || crossAnimationInShrink && spec.hideBehavior == 2) {
            indicator.radius -= offset;
         }
      }

      // Only hide behaviour 3 during shrinking draws a partial fraction; every other case draws
      // the full circle.
      if (crossAnimationInShrink && spec.hideBehavior == 3) {
         indicator.fraction = size;
      } else {
         indicator.fraction = 1.0F;
      }

   }

   public abstract void prepare();
}
