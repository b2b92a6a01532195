/*
 * Base LoadTarget with a fixed size, which it reports immediately; its lifecycle callbacks are
 * no-ops.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A base implementation for {@link LoadTarget} that requires the size be known before loading starts.
 */
public abstract class SizedTarget implements LoadTarget {

  /**
   * The constructor sets both dimensions to Integer.MIN_VALUE.
   */
  public final int width;
  public final int height;
  /**
   * Last request passed to setRequest, null until then.
   */
  public Playable request;

  @Override
  public final void onStart() {
  }

  @Override
  public final void removeCallback(final SizeCallback cb) {
  }

  /**
   * Not final, unlike the other no-op callbacks, so subclasses may react to load failures.
   */
  @Override
  public void onLoadFailed(Drawable err) {

  }

  @Override
  public final void onStop() {
  }

  @Override
  public final void setRequest(final Playable request) {
    this.request = request;
  }

  @Override
  public final Playable getRequest() {
    return request;
  }

  @Override
  public final void getSize(final SizeCallback cb) {
    // The callback runs synchronously inside getSize, so nothing is kept and removeCallback has
    // nothing to undo.
    cb.onSizeReady(width, height);
  }

  @Override
  public final void onLoadStarted(Drawable err) {

  }

  @Override
  public final void onLoadCleared() {
  }

  public SizedTarget() {
    // The dimensions are first checked with isValidDimensions. If they are refused, the failure is
    // reported and throw null raises a NullPointerException.
    if (!DanmakuConfigProvider.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
      ErrorReporter.fail(
          "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
              + (" width: " + Integer.MIN_VALUE + " and height: " + Integer.MIN_VALUE));
      throw null;
    } else {
      width = Integer.MIN_VALUE;
      height = Integer.MIN_VALUE;
    }
  }
}
