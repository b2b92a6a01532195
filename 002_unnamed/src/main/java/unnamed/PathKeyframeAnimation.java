/*
 * Animates a PointF along the Path of each PathKeyframe, at the fraction progress of the path's
 * measured length. A non-null result from the value callback wins, and a keyframe without a path
 * yields its start value. The returned point is one reused instance that the next call overwrites.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.ArrayList;

public final class PathKeyframeAnimation extends KeyframeAnimation {
    public final PointF point;
    public final float[] position;
    public final float[] tangent;
    public final PathMeasure pathMeasure;
    public PathKeyframe lastPath;

    public PathKeyframeAnimation(ArrayList keyframes) {
        super(keyframes);
        this.point = new PointF();
        this.position = new float[2];
        this.tangent = new float[2];
        this.pathMeasure = new PathMeasure();
    }

    @Override
    public final Object getValue(AnimationFrame keyframe, float progress) {
        PathKeyframe frame = (PathKeyframe) keyframe;
        Path path = frame.path;

        if (this.valueCallback != null && keyframe.endFrame != null) {
            PointF customValue = (PointF) this.valueCallback.computeValue(
                    frame.startFrame,
                    frame.endFrame,
                    (PointF) frame.startValue,
                    (PointF) frame.endValue,
                    getLinearProgress(),
                    progress,
                    animationProgress);
            if (customValue != null) {
                return customValue;
            }
        }

        if (path == null) {
            return (PointF) keyframe.startValue;
        }

        // PathMeasure is re-targeted only when the keyframe changes, so repeated frames skip
        // re-measuring.
        if (this.lastPath != frame) {
            this.pathMeasure.setPath(path, false);
            this.lastPath = frame;
        }

        float pathLength = this.pathMeasure.getLength();
        float distance = progress * pathLength;
        // getPosTan pins the distance to 0..length. With length 100 and progress 1.2, the end
        // point is then moved 20 units along its tangent.
        this.pathMeasure.getPosTan(distance, this.position, this.tangent);

        PointF result = this.point;
        result.set(this.position[0], this.position[1]);

        // extrapolate along the tangent when progress leaves the path
        if (distance < 0.0F) {
            result.offset(this.tangent[0] * distance, this.tangent[1] * distance);
        } else if (distance > pathLength) {
            float overshoot = distance - pathLength;
            result.offset(this.tangent[0] * overshoot, this.tangent[1] * overshoot);
        }

        return result;
    }
}
