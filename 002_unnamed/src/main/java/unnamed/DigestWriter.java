/*
 * The single delegate field is used as a different type depending on the method called. encode
 * treats it as a BarcodeEncoder, update as a four-byte ByteBuffer, and runTransform as a
 * MediaTransformer. The byte constructor builds a ByteBuffer for kind 2 and a BarcodeEncoder for
 * any other kind, while the Object constructor takes any delegate. Each method casts delegate to
 * the type it needs, so a method used with the wrong delegate fails with ClassCastException.
 */
package unnamed;

import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Map;

public final class DigestWriter implements Writer, DigestUpdater {
   public DigestWriter(byte kind) {
      switch (kind) {
         case 2:
            // Four bytes, exactly enough for the one int that update writes on each call.
            this.delegate = ByteBuffer.allocate(4);
            return;
         default:
            this.delegate = new BarcodeEncoder((byte) 0);
            return;
      }
   }

   public DigestWriter(Object delegate) {
      this.delegate = delegate;
   }

   @Override
   public final BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
      return this.encode(contents, format, width, height, (Map) null);
   }

   @Override
   public final BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {
      if (format == BarcodeFormat.UPC_A) {
         // UPC-A is written as EAN-13 with a leading zero.
         return ((BarcodeEncoder) this.delegate).encode(StringPadder.pad("0", contents), BarcodeFormat.EAN_13, width, height, hints);
      } else {
         // Any other format is passed to FormatChecks.rejectFormat with this message prefix, and
         // null is returned if that call returns.
         FormatChecks.rejectFormat(format, "Can only encode UPC-A, but got ");
         return null;
      }
   }

   @Override
   public final void update(byte[] messageDigest, Object value, MessageDigest digest) {
      final Integer val = (Integer) value;
      // A null value leaves the digest untouched, so not even messageDigest is fed in.
      if (val == null) {
         return;
      }
      digest.update(messageDigest);
      ByteBuffer buf = (ByteBuffer) this.delegate;
      // The buffer is shared by every call on this instance. The lock keeps the position reset and
      // putInt of concurrent updates from interleaving. With value 1, the digest receives
      // messageDigest and then the big-endian bytes 00 00 00 01.
      synchronized (buf) {
         ((Buffer) buf).position(0);
         digest.update(buf.putInt(val.intValue()).array());
      }
   }

   public final Object delegate;

   public final void runTransform(InputSource input, PrefetchErrorCode callback) {
      MediaTransformer transformer = (MediaTransformer) this.delegate;
      transformer.prepare();
      EventDispatcher listeners = transformer.listeners;
      ActionCallback event = new ActionCallback(this, input, callback);
      int value = -1;
      // Listeners are sent the event with index -1 before the running check, so they are notified
      // even when no transform runs.
      listeners.dispatch(-1, event);
      if (transformer.isRunning()) {
         ResultHolder result = new ResultHolder();
         // On the wrong thread the error is logged and the method returns at once, so the handler
         // is not called and state is left as it was.
         if (Looper.myLooper() != transformer.looper) {
            FileInspectionLogger.error("Transformer is accessed on the wrong thread.");
            return;
         }
         TransformState state = transformer.state;
         // value stays -1 unless the state's apply returns 2, in which case result.value is used.
         // A null state counts as 0.
         if ((state == null ? 0 : state.apply(result)) == 2) {
            value = result.value;
         }
         // The handler is created on first use.
         if (transformer.handler == null) {
            transformer.createHandler();
         }
         TransformHandler handler = transformer.handler;
         handler.getClass();
         handler.handle(value, callback, input);
      }
      // The state is cleared after each call that reaches this point, whether or not the
      // transformer was running.
      transformer.state = null;
   }
}
