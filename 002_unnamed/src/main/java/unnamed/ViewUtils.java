/*
 * Static helpers for screen density, trimming a path to part of its length, quiet closing and
 * bitmap resizing. trimPath borrows a PathMeasure and two Path objects from per-thread pools, so
 * calls on different threads do not share them. It writes its result back into the path it was
 * given.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;

import java.io.Closeable;

public abstract class ViewUtils {
  public static final float SQRT1_2 =
      (float) Math.sqrt((double) 0.5F);

  public static final Matrix IDENTITY_MATRIX = new Matrix();
  public static final ThreadLocalPool measureThreadLocal = new ThreadLocalPool((byte) 1);
  public static final ThreadLocalPool pathThreadLocal = new ThreadLocalPool((byte) 2);
  public static final ThreadLocalPool tempPathThreadLocal = new ThreadLocalPool((byte) 3);
  public static final ThreadLocalPool segmentThreadLocal = new ThreadLocalPool((byte) 4);

  public static float getDensity() {
    return Resources.getSystem().getDisplayMetrics().density;
  }

    public static void trimPath(Path path, float rangeStart, float rangeEnd, float rangeOffset) {
        PathMeasure pathMeasure = (PathMeasure) measureThreadLocal.get();
        Path measuredPath = (Path) pathThreadLocal.get();
        Path segmentPath = (Path) tempPathThreadLocal.get();

        pathMeasure.setPath(path, false /* forceClosed */);
        float length = pathMeasure.getLength();
        // The path is left unchanged when the range is 1 to 0, when the path is shorter than one
        // unit, or when end minus start is within 0.01 of 1 and so covers the whole length.
        if (rangeStart == 1f && rangeEnd == 0f || length < 1f
                || Math.abs(rangeEnd - rangeStart - 1f) < 0.01) {
            // Nothing to trim: leave the original path unchanged.
            return;
        }

        float start = rangeStart * length;
        float end = rangeEnd * length;
        // Start and end are put in order and shifted by the offset: with length 100, start 0.6,
        // end 0.9 and offset 0.3, this gives 90 and 120.
        float minEnd = Math.min(start, end) + (length * rangeOffset);
        float maxEnd = Math.max(start, end) + (length * rangeOffset);
        float offsetStart = minEnd;
        float offsetEnd = maxEnd;
        if (offsetStart >= length && offsetEnd >= length) {
            // Both start and end are past the length, so wrap them into range.
            offsetStart = RangeMath.wrap(offsetStart, length);
            offsetEnd = RangeMath.wrap(offsetEnd, length);
        }
        if (offsetStart < 0) {
            offsetStart = RangeMath.wrap(offsetStart, length);
        }
        if (offsetEnd < 0) {
            offsetEnd = RangeMath.wrap(offsetEnd, length);
        }

        if (offsetStart == offsetEnd) {
            path.reset();
            return;
        }

        // A start after the end means the range wraps around, so start moves below zero and the
        // missing piece is taken from the end of the path below.
        if (offsetStart >= offsetEnd) {
            offsetStart -= length;
        }

        measuredPath.reset();
        pathMeasure.getSegment(offsetStart, offsetEnd, measuredPath, true);

        // Continuing the example, getSegment clamps 90 to 120 down to 90 to 100, and this branch
        // adds 0 to 20 from the start of the path.
        if (offsetEnd > length) {
            segmentPath.reset();
            pathMeasure.getSegment(0, offsetEnd % length, segmentPath, true);
            measuredPath.addPath(segmentPath);
        } else if (offsetStart < 0) {
            segmentPath.reset();
            pathMeasure.getSegment(offsetStart + length, length, segmentPath, true);
            measuredPath.addPath(segmentPath);
        }

        path.set(measuredPath);
    }

  /**
  Closes the given Closeable.
  Suppresses any checked exception that can occur while doing so.
  */

  public static void closeQuietly(Closeable closeable) {
    // Unchecked exceptions are rethrown, and a null closeable throws NullPointerException.
    try { closeable.close(); } catch (RuntimeException e) {
      throw e;
    } catch (Exception e) {
    }
  }

  public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
    if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
      Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
      // Once a scaled copy exists the input bitmap is recycled, so callers must use only the
      // returned bitmap. A bitmap already at the requested size is returned as is.
      bitmap.recycle();
      bitmap = scaled;
    }

    return bitmap;
  }
}
