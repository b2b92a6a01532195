/*
 * Holds a shadow's radius, offset and color. mapShadow transforms the offset and radius by a
 * matrix, scaleAlpha folds an opacity into the color, and applyShadow sets or clears a
 * LayerPaint's shadow layer.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Matrix;

public final class ShadowParams {
  public float shadowRadius = 0.0F;
  public float shadowDx = 0.0F;
  public float shadowDy = 0.0F;
  public int shadowColor = 0;
  public float[] pointBuffer;
  
  public ShadowParams(ShadowParams params) {
    this.shadowRadius = params.shadowRadius;
    this.shadowDx = params.shadowDx;
    this.shadowDy = params.shadowDy;
    this.shadowColor = params.shadowColor;
    // The copy allocates its own buffer later, so the two objects never share pointBuffer.
    this.pointBuffer = null;
  }
  
  public final void mapShadow(Matrix matrix) {
    if (this.pointBuffer == null)
      this.pointBuffer = new float[2]; 
    this.pointBuffer[0] = this.shadowDx;
    this.pointBuffer[1] = this.shadowDy;
    // mapVectors ignores translation, so the offset turns and scales with the matrix but does not
    // move.
    matrix.mapVectors(this.pointBuffer);
    this.shadowDx = this.pointBuffer[0];
    this.shadowDy = this.pointBuffer[1];
    this.shadowRadius = matrix.mapRadius(this.shadowRadius);
  }
  
  public final void applyShadow(int fallback, LayerPaint paint) {
    int shadowAlpha = Color.alpha(this.shadowColor);
    int opacityInt = OpacityUtil.toOpacity(fallback);
    Matrix sharedMatrix = MatrixUtils.SHARED_MATRIX;
    // For example, shadow alpha 128 with opacityInt 128 gives 128 × 128 / 255 = 64 after
    // truncation. A result of 0 clears the layer, and any positive radius is kept above zero.
    int alpha = (int)(shadowAlpha / 255.0F * opacityInt / 255.0F * 255.0F);
    if (alpha > 0) {
      int color = Color.argb(alpha, Color.red(this.shadowColor), Color.green(this.shadowColor), Color.blue(this.shadowColor));
      paint.setShadowLayer(Math.max(this.shadowRadius, Float.MIN_VALUE), this.shadowDx, this.shadowDy, color);
    } else {
      paint.clearShadowLayer();
    } 
  }
  
  public final void scaleAlpha(int opacity) {
    // The unsigned shift reads alpha as 0 to 255 even when the color int is negative.
    int alpha = this.shadowColor >>> 24;
    int a = Math.round(OpacityUtil.toOpacity(opacity) * alpha / 255.0F);
    this.shadowColor = Color.argb(a, Color.red(this.shadowColor), Color.green(this.shadowColor), Color.blue(this.shadowColor));
  }

  public ShadowParams() {}
}
