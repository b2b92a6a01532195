/*
 * Wraps a Consumer as an OfflineTtsCallback; mode chooses which static OfflineTts method receives
 * the listener with each sample array.
 */
package unnamed;

import com.k2fsa.sherpa.onnx.OfflineTts;
import com.k2fsa.sherpa.onnx.OfflineTtsCallback;

import java.util.function.Consumer;

/** Adapter from a generic {@link Consumer} callback to an {@link OfflineTtsCallback} */
public final class TtsCallbackAdapter implements OfflineTtsCallback {
  public final int mode;
  public final Consumer listener;

  @Override
  public final Integer invoke(float[] samples) {
    // Mode 0 goes to b and any other value to a; their Integer result becomes the callback's
    // return value.
    switch (mode) {
      case 0:
        return OfflineTts.b(listener, samples);
      default:
        return OfflineTts.a(listener, samples);
    }
  }

  public TtsCallbackAdapter(Consumer listener, int mode) {
    this.mode = mode;
    this.listener = listener;
  }
}
