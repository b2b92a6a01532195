/*
 * A renderers factory that places an extension audio renderer ahead of the default ones and builds
 * the audio sink in one of three ways. With the subtitles flag on, it starts a new session in
 * SubtitleConfig, installs a SessionProcessor adapter followed by a PcmTap as the processor chain,
 * and wraps the output provider so a DetectionResult callback and the same tap see the output.
 * With the flag off and the audio_pass_through preference false, it installs a plain AudioTrack
 * output provider. Otherwise the builder's default output is kept.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import androidx.media3.common.C;
import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.audio.AudioOutputProvider;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.AudioTrackAudioOutputProvider;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioTrackBufferSizeProvider;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;

import com.github.ralmelia.utils.Prefers;
import com.google.common.base.Preconditions;

import java.util.ArrayList;

public final class ExtensionRendererFactory extends DefaultRenderersFactory {
   @Override
   public final void buildAudioRenderers(Context context, int mode, MediaCodecSelector selector, boolean enableFallback, AudioSink audioSink, Handler handler, AudioRendererEventListener listener, ArrayList<Renderer> out) {
      super.buildAudioRenderers(context, mode, selector, enableFallback, audioSink, handler, listener, out);
      // Inserting at index 0 puts the extension renderer first in the list the player checks in
      // order when choosing a renderer for a track.
      out.add(0, new ExtensionAudioRenderer(handler, listener, audioSink));
   }

   @Override
   public final AudioSink buildAudioSink(Context context, boolean enableFloatOutput, boolean enableAudioOutputPlaybackParameters) {
      boolean subtitlesEnabled = FeatureFlags.isSubtitlesEnabled();
      DefaultAudioSink.Builder builder = new DefaultAudioSink.Builder(context);
      if (subtitlesEnabled) {
         PcmTap pcmSink = new PcmTap();
         SubtitleConfig globalConfig = SubtitleConfig.getInstance();
         // Each sink built starts a new session: the counter is incremented for a new id and all
         // per-session totals are cleared. The same id is handed to the SessionProcessor.
         long initialSyncClock = globalConfig.sessionId = globalConfig.sessionCounter.incrementAndGet();
         globalConfig.sampleCount = 0L;
         globalConfig.skipCount = 0L;
         globalConfig.inputTotal = 0L;
         globalConfig.outputTotal = 0L;
         globalConfig.durationTotal = 0L;
         globalConfig.lastTimestampUs = C.TIME_UNSET;
         globalConfig.flushed = false;
         SessionProcessor audioProcessor = new SessionProcessor(globalConfig, initialSyncClock);
         // Order matters: the session processor sees the audio before the PCM tap.
         AudioProcessor[] sinks = {new ProcessorAdapter(audioProcessor), pcmSink};
         DefaultAudioSink.DefaultAudioProcessorChain customProcessing = new DefaultAudioSink.DefaultAudioProcessorChain(sinks);
         builder.setAudioProcessorChain(customProcessing);
         AudioTrackAudioOutputProvider.Builder agBuilder = new AudioTrackAudioOutputProvider.Builder(null);
         // The buffer size provider of PCM factor 4 (guess: media3's own default factor).
         agBuilder.setAudioTrackBufferSizeProvider(new DefaultAudioTrackBufferSizeProvider.Builder().setPcmBufferMultiplicationFactor(4).build());
         AudioOutputProvider actualProvider = agBuilder.build();
         SubtitleConfig config = SubtitleConfig.getInstance();
         long sessionId = config.sessionId;
         DetectionResult callback = new DetectionResult(config, sessionId, 0);
         // The PcmTap given here is the same instance placed in the processor chain.
         WrappedOutputProvider wrapper = new WrappedOutputProvider(actualProvider, callback, pcmSink);
         boolean isPresent = context != null;
         // Throws IllegalStateException with this message when context is null.
         Preconditions.checkState(isPresent, "Cannot set AudioOutputProvider without a Context");
         builder.setAudioOutputProvider(wrapper);
      } else {
         // The preference defaults to true, so the plain provider is used only when the preference
         // is explicitly false.
         if (!Prefers.getBoolean("audio_pass_through", true)) {
            AudioTrackAudioOutputProvider.Builder agBuilder = new AudioTrackAudioOutputProvider.Builder(null);
            AudioOutputProvider simpleProvider = agBuilder.build();
            boolean isPresent = context != null;
            Preconditions.checkState(isPresent, "Cannot set AudioOutputProvider without a Context");
            builder.setAudioOutputProvider(simpleProvider);
         }
      }
      return builder.build();
   }

   public ExtensionRendererFactory(Context context) {
      super(context);
   }
}
