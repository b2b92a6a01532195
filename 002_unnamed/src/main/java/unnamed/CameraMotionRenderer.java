/*
 * Reads camera-motion samples from the renderer's sample stream and passes each decoded rotation
 * to a listener, which arrives as message type 8. Render keeps reading until the stream ends, a
 * read does not yield a buffer, or the last sample time is 100 ms past the playback position.
 * Samples before the start position are read but not delivered. On disable and on position reset
 * the listener is told to reset. The position reset also puts lastTimeUs back to Long.MIN_VALUE,
 * so the next render reads ahead from scratch. The input buffer and the parser are reused for
 * every sample.
 */
package unnamed;

import androidx.media3.decoder.DecoderInputBuffer;

import java.nio.ByteBuffer;

public final class CameraMotionRenderer extends RendererBase {
   public final DecoderInputBuffer buffer;
   public final BitReader scratchParser;
   public MotionListener motionListener;
   public long lastTimeUs;

   public CameraMotionRenderer() {
      super(6);
      this.buffer = new DecoderInputBuffer(1);
      this.scratchParser = new BitReader();
   }

   @Override
   public final void render(long positionUs, long elapsedRealtimeUs) {
      // Reads ahead up to 100000 µs past positionUs. For a position of 2000000, reading stops once
      // a sample at 2100000 or later has been read.
      while(!this.hasReachedEnd() && this.lastTimeUs < 100000L + positionUs) {
         this.buffer.clear();
         DataSourceFactoryHolder holder = this.formatHolder;
         holder.clear();
         // Only a read result of -4 with a buffer that is not end-of-stream is handled. Any other
         // result ends this render call.
         if(this.readSource(holder, this.buffer, 0) == -4 && !this.buffer.isEndOfStream()) {
            boolean beforeStart = true;
            DecoderInputBuffer input = this.buffer;
            this.lastTimeUs = input.timeUs;
            if(input.timeUs >= this.startPositionUs) {
               beforeStart = false;
            }

            if(this.motionListener != null && !beforeStart) {
               input.flip();
               ByteBuffer data = input.data;
               float[] rotation;
               // A sample is a 4-byte header followed by three floats.
               if(data.remaining() != 16) {
                  rotation = null;
               } else {
                  byte[] bytes = data.array();
                  int limit = data.limit();
                  BitReader parser = this.scratchParser;
                  parser.reset(limit, bytes);
                  // The parser indexes the backing array, so the 4-byte header skip is added to
                  // arrayOffset.
                  parser.setPosition(data.arrayOffset() + 4);
                  rotation = new float[3];
                  for(int i = 0; i < 3; ++i) {
                     // Each float is stored as its raw 32-bit pattern and converted back from the
                     // int read.
                     rotation[i] = Float.intBitsToFloat(parser.readInt());
                  }
               }

               if(rotation != null) {
                  // The stream offset is subtracted, so the listener gets the sample time on the
                  // playback timeline.
                  this.motionListener.onMotion(this.lastTimeUs - this.streamOffsetUs, rotation);
               }
            }
         } else {
            break;
         }
      }

   }

   @Override
   public final int supportsFormat(Format format) {
      int support;
      if("application/x-camera-motion".equals(format.mimeType)) {
         // The camera-motion MIME type gets support level 4, and every other format gets 0.
         support = RendererBase.capabilities(4, 0, 0, 0);
      } else {
         support = RendererBase.capabilities(0, 0, 0, 0);
      }

      return support;
   }

   @Override
   public final String getName() {
      return "CameraMotionRenderer";
   }

   @Override
   public final void handleMessage(int messageType, Object message) {
      if(messageType == 8) {
         this.motionListener = (MotionListener)message;
      }
   }

   @Override
   public final boolean isReady() {
      return this.hasReachedEnd();
   }

   @Override
   public final boolean isEnded() {
      return true;
   }

   @Override
   public final void onDisable() {
      MotionListener listener = this.motionListener;
      if(listener != null) {
         listener.onReset();
      }

   }

   @Override
   public final void onPositionReset(long positionUs, boolean joining, boolean sampleStreamReset) {
      this.lastTimeUs = Long.MIN_VALUE;
      MotionListener listener = this.motionListener;
      if(listener != null) {
         listener.onReset();
      }

   }
}
