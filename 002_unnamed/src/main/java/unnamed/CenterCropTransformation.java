/*
 * Scales a bitmap so it fully covers the requested size and centres it, cropping the overflow on
 * one axis, and draws the result into a bitmap from the given pool. Cache identity is a fixed byte
 * string fed to the digest, and equals and hashCode treat every instance as the same.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.security.MessageDigest;

public final class CenterCropTransformation extends BitmapTransformBase {
	public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(ResourceKey.CHARSET);

	@Override
	public final Bitmap transform(BitmapRecycler pool, Bitmap resourceBitmap, int outWidth, int outHeight) {
		Paint paint = BitmapTransformUtils.DEFAULT_PAINT;
		// An input already at the exact target size is returned as is, with nothing taken from the
		// pool.
		if (resourceBitmap.getWidth() == outWidth && resourceBitmap.getHeight() == outHeight) {
			return resourceBitmap;
		}

		final int height = resourceBitmap.getHeight();
		final int width = resourceBitmap.getWidth();

		final float scale, groupedHeight, groupedWidth;

		// scale to cover the target size, then center the overflowing axis
		final Matrix m = new Matrix();
		// Cross-multiplying compares aspect ratios without division; for 200x100 into 100x100,
		// 20000 > 10000 so scale is 1 and the x offset is (100 - 200) * 0.5 = -50, trimming 50
		// pixels from each side.
		if (width * outHeight > outWidth * height) {
			scale = outHeight / (float) height;
			groupedWidth = (outWidth - width * scale) * 0.5f;
			groupedHeight = 0.0f;
		} else {
			scale = outWidth / (float) width;
			groupedHeight = (outHeight - height * scale) * 0.5f;
			groupedWidth = 0.0f;
		}

		m.setScale(scale, scale);
		// Offsets are cast to whole pixels after adding 0.5.
		m.postTranslate((int) (groupedWidth + 0.5f), (int) (groupedHeight + 0.5f));
		// A source with no config falls back to ARGB_8888 for the pooled bitmap.
		final Bitmap bitmap = pool.obtain(outWidth, outHeight, resourceBitmap.getConfig() != null ? resourceBitmap.getConfig() : Bitmap.Config.ARGB_8888);
		bitmap.setHasAlpha(resourceBitmap.hasAlpha());
		BitmapTransformUtils.applyMatrix(resourceBitmap, bitmap, m);

		return bitmap;
	}

	@Override
	public final void updateDigest(MessageDigest messageDigest) {
		messageDigest.update(ID_BYTES);
	}

	public final boolean equals(Object o) {
		return o instanceof CenterCropTransformation;
	}

	public final int hashCode() {
		return -599754482;
	}
}
