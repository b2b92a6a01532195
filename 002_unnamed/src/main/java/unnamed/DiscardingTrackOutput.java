/*
 * Acts as a track output that consumes sample bytes and throws them away. Format and metadata
 * calls are ignored.
 */
package unnamed;

public final class DiscardingTrackOutput implements TrackOutput {
   public final byte[] scratchBuffer = new byte[4096];

   @Override
   public void sampleData(BitReader input, int length, int allowEndOfInput) {
      input.skipBytes(length);
   }

   @Override
   public int readSampleData(DataReader input, int length, boolean canDiscard) {
      // Reads at most 4096 bytes per call into one reused scratch buffer that is overwritten each
      // time. Callers loop until length is used up.
      int bytesRead = input.read(this.scratchBuffer, 0, Math.min(this.scratchBuffer.length, length));
      // At end of input this returns -1 when canDiscard is set. Otherwise it reports the end and
      // returns 0.
      if (bytesRead == -1) {
         if (canDiscard) {
            return -1;
         } else {
            ErrorReporter.reportEndOfInput();
            return 0;
         }
      } else {
         return bytesRead;
      }
   }

   @Override
   public void format(Format format) {
   }

   @Override
   public void sampleMetadata(long timeUs, int flags, int offset, int allowEndOfInput, SampleMetadata metadata) {
   }
}
