/*
 * Keyframe for a point moving along a path. It copies the values, interpolators and frames of
 * another point keyframe, then builds a Path from start to end that is bent by that keyframe's
 * control points.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class PathKeyframe
    extends AnimationKeyframe<PointF> {

  public final AnimationKeyframe<PointF> keyframe;
  public Path path;

  /**
   * Leaves path unchanged, and so null if never built, when either value is null or both points
   * are equal.
   */
  public final void buildPath() {
    boolean samePoints = false;
    if (endValue != null && startValue != null) {
      samePoints = ((PointF) startValue).equals(((PointF) endValue).x, ((PointF) endValue).y);
    }
    if (startValue != null && endValue != null && !samePoints) {
      PointF start = (PointF) startValue;
      PointF end = (PointF) endValue;
      PointF cp1 = keyframe.pathCp1;
      PointF cp2 = keyframe.pathCp2;
      Matrix matrix = PathUtils.sharedMatrix;
      Path newPath = new Path();
      newPath.moveTo(start.x, start.y);
      // Curve through the control points unless both are missing or zero.
      if (cp1 != null && cp2 != null && (cp1.length() != 0.0F || cp2.length() != 0.0F)) {
        // Control points are offsets, cp1 from start and cp2 from end. Example: start (0,0), end
        // (10,0), cp1 (2,3) and cp2 (-2,3) give cubicTo(2,3, 8,3, 10,0).
        newPath.cubicTo(
            start.x + cp1.x,
            start.y + cp1.y,
            end.x + cp2.x,
            end.y + cp2.y,
            end.x,
            end.y);
      } else {
        newPath.lineTo(end.x, end.y);
      }
      // A new Path replaces the old one instead of editing it.
      path = newPath;
    }
  }

  public PathKeyframe(AnimationComposition composition, AnimationKeyframe<PointF> keyframe) {
    super(composition,
        keyframe.startValue,
        keyframe.endValue,
        keyframe.interpolator,
        keyframe.xInterpolator,
        keyframe.yInterpolator,
        keyframe.startFrame,
        keyframe.endFrame
    );
    this.keyframe = keyframe;
    // Runs once, using the start and end values copied by the super call.
    buildPath();
  }
}
