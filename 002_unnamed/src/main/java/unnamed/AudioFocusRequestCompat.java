/*
 * Holds the settings of one audio-focus request. On API 26 and later the constructor builds the
 * platform AudioFocusRequest from those settings once and keeps it in focusRequest. On older
 * releases focusRequest stays null, and the caller's listener is wrapped in a ListenerWrapper
 * together with the handler. equals and hashCode compare the gain, the duck flag, the stored
 * listener, the handler and the attributes; the delayed-gain flag is only passed to the builder
 * and is not kept.
 */
package unnamed;

import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import java.util.Objects;

public final class AudioFocusRequestCompat {
   public final int focusGain;
   public final AudioAttributesHolder audioAttributes;
   public final boolean willPauseWhenDucked;
   public final Handler handler;
   public final AudioManager.OnAudioFocusChangeListener focusChangeListener;
   public final Object focusRequest;

   public AudioFocusRequestCompat(
      int focusGain,
      AudioManager.OnAudioFocusChangeListener focusChangeListener,
      Handler handler,
      AudioAttributesHolder audioAttributes,
      boolean willPauseWhenDucked,
      boolean acceptsDelayedFocusGain
   ) {
      this.focusGain = focusGain;
      this.handler = handler;
      this.audioAttributes = audioAttributes;
      this.willPauseWhenDucked = willPauseWhenDucked;
      // Below API 26 the stored field holds the ListenerWrapper, not the caller's listener.
      // equality and hashing then compare wrappers rather than the original listener.
      if (Build.VERSION.SDK_INT < 26) {
         this.focusChangeListener = new ListenerWrapper(focusChangeListener, handler);
      } else {
         this.focusChangeListener = focusChangeListener;
      }

      // The builder gets the caller's original listener, not the stored field. audioAttributes
      // must be non-null here because getPlatformAttributes is called on it.
      if (Build.VERSION.SDK_INT >= 26) {
         AudioFocusRequest.Builder builder =
            new AudioFocusRequest.Builder(focusGain)
               .setAudioAttributes(audioAttributes.getPlatformAttributes())
               .setWillPauseWhenDucked(willPauseWhenDucked)
               .setOnAudioFocusChangeListener(focusChangeListener, handler)
               .setAcceptsDelayedFocusGain(acceptsDelayedFocusGain);

         this.focusRequest = builder.build();
      } else {
         this.focusRequest = null;
      }
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof AudioFocusRequestCompat)) {
         return false;
      } else {
         AudioFocusRequestCompat other = (AudioFocusRequestCompat)o;
         // focusRequest and the delayed-gain setting are not compared, so two requests that differ
         // only in acceptsDelayedFocusGain are equal.
         return this.focusGain == other.focusGain
            && this.willPauseWhenDucked == other.willPauseWhenDucked
            && Objects.equals(this.focusChangeListener, other.focusChangeListener)
            && Objects.equals(this.handler, other.handler)
            && Objects.equals(this.audioAttributes, other.audioAttributes);
      }
   }

   @Override
   public int hashCode() {
      // Hashes exactly the five fields that equals compares, so equal requests always produce
      // equal hashes.
      return Objects.hash(
         new Object[]{this.focusGain, this.focusChangeListener, this.handler, this.audioAttributes, this.willPauseWhenDucked}
      );
   }
}
