/*
 * An InputStream that passes every call to a BufferedStream delegate. When read or skip throws an
 * IOException, it first stores the exception in lastException and then rethrows it, so the failure
 * can be inspected after the call. The delegate must be set before use, since no method checks it.
 * POOL is a shared static ArrayDeque created with initial capacity 0.
 */
package unnamed;

import j$.io.DesugarInputStream;
import j$.io.InputStreamRetargetInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;

public final class ErrorTrackingInputStream extends InputStream implements InputStreamRetargetInterface {
   public static final ArrayDeque POOL = new ArrayDeque(0);
   public BufferedStream delegate;
   public IOException lastException;

   @Override
   public final int available() {
      return this.delegate.available();
   }

   @Override
   public final void close() throws IOException {
      this.delegate.close();
   }

   @Override
   public final void mark(int readLimit) {
      this.delegate.mark(readLimit);
   }

   @Override
   public final boolean markSupported() {
      // The getClass call throws NullPointerException when no delegate is set. Otherwise mark
      // support is reported as true without asking the delegate.
      this.delegate.getClass();
      return true;
   }

   @Override
   public final int read() throws IOException {
      try {
         int value = this.delegate.read();
         return value;
      } catch (IOException e) {
         this.lastException = e;
         throw e;
      }
   }

   @Override
   public final synchronized void reset() {
      this.delegate.reset();
   }

   @Override
   public final long skip(long count) throws IOException {
      try {
         long skipped = this.delegate.skip(count);
         return skipped;
      } catch (IOException e) {
         this.lastException = e;
         throw e;
      }
   }

   @Override
   public long transferTo(OutputStream out) throws IOException {
      // Goes through the desugar library's transferTo, which reads through this stream's own read
      // methods, so failures during a transfer are also recorded.
      return DesugarInputStream.transferTo(this, out);
   }

   @Override
   public final int read(byte[] buffer) throws IOException {
      try {
         int count = this.delegate.read(buffer);
         return count;
      } catch (IOException e) {
         this.lastException = e;
         throw e;
      }
   }

   @Override
   public final int read(byte[] buffer, int offset, int length) throws IOException {
      try {
         int count = this.delegate.read(buffer, offset, length);
         return count;
      } catch (IOException e) {
         this.lastException = e;
         throw e;
      }
   }
}
