/*
 * Holds a 3x3 float matrix plus static helpers. fromPointPairs turns four corners into a
 * projective matrix, and multiply combines two of them into a corner-to-corner map. clampCenter
 * and computeMaxStep bound an offset or a scale along one axis. The nine-value constructor takes
 * its values column by column (m00, m10, m20, m01, and so on), so callers must keep that order.
 */
package unnamed;

// 3x3 perspective transform built from quadrilateral corners
public final class Matrix3 {
    public float m00, m01, m02;
    public float m10, m11, m12;
    public float m20, m21, m22;

    public Matrix3() {
    }

    public Matrix3(float m00, float m10, float m20, float m01, float m11, float m21, float m02, float m12, float m22) {
        this.m00 = m00;
        this.m01 = m01;
        this.m02 = m02;
        this.m10 = m10;
        this.m11 = m11;
        this.m12 = m12;
        this.m20 = m20;
        this.m21 = m21;
        this.m22 = m22;
    }

    /**
     * Returns positive infinity for a non-finite or empty s..e, a non-positive imgLength, a
     * clamped start at or below 1, or a scaled end within 1 of imgLength. Otherwise it returns the
     * smaller ratio: s=0, e=10, imgOrigin=2, sideLength=20 and imgLength=100 give 22/2 = 11 and
     * 78/8 = 9.75, so 9.75.
     */
    public static float computeMaxStep(float s, float e, float imgOrigin, float imgLength, float sideLength, float scaleDelta) {
        if (!Float.isFinite(s) || !Float.isFinite(e) || s >= e || imgLength <= 0) {
            return Float.POSITIVE_INFINITY;
        }

        float imgEnd = imgOrigin + sideLength;
        float clamped = ValueBase.clamp(s, imgOrigin, scaleDelta, imgEnd);
        float translate = e - imgOrigin;
        float imgEndAfterScale = scaleDelta * translate + imgEnd;

        if (clamped <= 1 || imgEndAfterScale >= imgLength - 1) {
            return Float.POSITIVE_INFINITY;
        }

        float maxScale1 = imgOrigin > s ? imgEnd / (imgOrigin - s) : Float.POSITIVE_INFINITY;
        float maxScale2 = imgOrigin < e ? (imgLength - imgOrigin - sideLength) / translate : Float.POSITIVE_INFINITY;
        return Math.min(maxScale1, maxScale2);
    }

    public static Matrix3 fromPointPairs(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        // wx and wy are zero when x0 + x2 = x1 + x3 and y0 + y2 = y1 + y3, the parallelogram case,
        // which takes the affine branch; corners (0,0), (1,0), (1,1), (0,1) give the identity.
        float wx = x0 - x1 + x2 - x3;
        float wy = y0 - y1 + y2 - y3;

        if (wx == 0 && wy == 0) {
            return new Matrix3(
                    x1 - x0, x2 - x1, x0,
                    y1 - y0, y2 - y1, y0,
                    0, 0, 1
            );
        }

        float dx1 = x1 - x2;
        float dx2 = x3 - x2;
        float dy1 = y1 - y2;
        float dy2 = y3 - y2;
        // Degenerate corners make this zero, and float division then yields infinite or NaN
        // entries instead of throwing.
        float denominator = dx1 * dy2 - dx2 * dy1;
        float a13 = (wx * dy2 - dx2 * wy) / denominator;
        float a23 = (dx1 * wy - wx * dy1) / denominator;

        return new Matrix3(
                a13 * x1 + (x1 - x0), a23 * x3 + (x3 - x0), x0,
                a13 * y1 + (y1 - y0), a23 * y3 + (y3 - y0), y0,
                a13, a23, 1
        );
    }

    /**
     * Bad bounds or a non-positive targetSize return newCenter unchanged. A range that fits is
     * centered: min 10, max 50 and target 100 give (100 − 60)/2 = 20. Otherwise newCenter is held
     * in [targetSize − max, −min]: min −50, max 150 and target 100 turn 80 into 50.
     */
    public static float clampCenter(float newCenter, float minVal, float maxVal, float offset, float scale, float targetSize) {
        if (!Float.isFinite(minVal) || !Float.isFinite(maxVal) || minVal >= maxVal || targetSize <= 0) {
            return newCenter;
        }

        minVal = ValueBase.clamp(minVal, offset, scale, offset);
        maxVal = ValueBase.clamp(maxVal, offset, scale, offset);
        float rangeLength = maxVal - minVal;

        if (rangeLength <= targetSize) {
            return (targetSize - minVal - maxVal) / 2;
        }
        float lowerBount = targetSize - maxVal;
        float upperBount = -minVal;
        // If ArgumentChecks or RangeChecks returns after reporting, the result is 0.
        if (Float.isNaN(lowerBount)) {
            ArgumentChecks.fail("min is NaN");
            return 0;
        }
        if (Float.isNaN(upperBount)) {
            ArgumentChecks.fail("max is NaN");
            return 0;
        }
        if (Float.compare(lowerBount, upperBount) > 0) {
            RangeChecks.emptyRange(lowerBount, upperBount);
            return 0;
        }
        return Math.min(upperBount, Math.max(newCenter, lowerBount));
    }

    // Maps the first quadrilateral onto the second: adjugate of the first transform combined with the second.
    public static Matrix3 multiply(float t1x, float t1y, float t0x, float t0y, float t4x, float t4y, float t5x, float t5y,
                                  float t1xx, float t1yy, float t0xx, float t0yy, float t4xx, float t4yy, float t5xx, float t5yy) {
        Matrix3 t1 = fromPointPairs(t1x, t1y, t0x, t0y, t4x, t4y, t5x, t5y);
        // These are the cofactors of t1's adjugate, which is its inverse times the determinant; a
        // projective map only needs the matrix up to scale, so no division is needed.
        float adj00 = t1.m11 * t1.m22 - t1.m12 * t1.m21;
        float adj10 = t1.m12 * t1.m20 - t1.m10 * t1.m22;
        float adj20 = t1.m10 * t1.m21 - t1.m11 * t1.m20;
        float adj01 = t1.m02 * t1.m21 - t1.m01 * t1.m22;
        float adj11 = t1.m22 * t1.m00 - t1.m02 * t1.m20;
        float adj21 = t1.m20 * t1.m01 - t1.m21 * t1.m00;
        float adj02 = t1.m01 * t1.m12 - t1.m02 * t1.m11;
        float adj12 = t1.m02 * t1.m10 - t1.m12 * t1.m00;
        float adj22 = t1.m00 * t1.m11 - t1.m01 * t1.m10;
        Matrix3 t3 = fromPointPairs(t1xx, t1yy, t0xx, t0yy, t4xx, t4yy, t5xx, t5yy);
        return new Matrix3(
                t3.m20 * adj02 + (t3.m10 * adj01 + t3.m00 * adj00),
                t3.m20 * adj12 + (t3.m10 * adj11 + t3.m00 * adj10),
                t3.m20 * adj22 + (t3.m10 * adj21 + t3.m00 * adj20),
                t3.m21 * adj02 + (t3.m11 * adj01 + t3.m01 * adj00),
                t3.m21 * adj12 + (t3.m11 * adj11 + t3.m01 * adj10),
                t3.m21 * adj22 + (t3.m11 * adj21 + t3.m01 * adj20),
                adj02 * t3.m22 + (adj01 * t3.m12 + adj00 * t3.m02),
                adj12 * t3.m22 + (adj11 * t3.m12 + adj10 * t3.m02),
                t3.m22 * adj22 + (t3.m12 * adj21 + t3.m02 * adj20));
    }

    /**
     * Restores the identity: ones on the diagonal, zeros elsewhere.
     */
    public final void reset() {
        m00 = m11 = 1;
        m01 = m02 = m10 = m12 = m20 = m21 = 0;
        m22 = 1;
    }

}
