package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

public final class ExtensionRendererFactory extends RenderersFactoryBase {
   @Override
   public final void buildOtherRenderers(Context context, int mode, boolean enableFallback, AudioOutputSink audioSink, Handler handler, AudioEventListener listener, ArrayList out) {
      super.buildOtherRenderers(context, mode, enableFallback, audioSink, handler, listener, out);
      // Inserted at index 0 so the extension audio renderer comes before every renderer the
      // superclass added.
      out.add(0, new ExtensionAudioRenderer(handler, listener, audioSink));
   }

   @Override
   public final ConfiguredAudioSink createRenderersFactory(Context context) {
      boolean subtitlesEnabled = FeatureFlags.isSubtitlesEnabled();
      AudioSinkBuilder builder = new AudioSinkBuilder(context);
      if (subtitlesEnabled) {
         PcmTap pcmSink = new PcmTap();
         SubtitleConfig globalConfig = SubtitleConfig.getInstance();
         // Each subtitle-enabled build starts a new session. The id comes from the shared counter,
         // and the running totals are zeroed before the processor captures that id.
         long initialSyncClock = globalConfig.sessionId = globalConfig.sessionCounter.incrementAndGet();
         globalConfig.sampleCount = 0L;
         globalConfig.skipCount = 0L;
         globalConfig.inputTotal = 0L;
         globalConfig.outputTotal = 0L;
         globalConfig.durationTotal = 0L;
         // Long.MIN_VALUE + 1 marks the last timestamp as unset.
         globalConfig.lastTimestampUs = -9223372036854775807L;
         globalConfig.flushed = false;
         SessionProcessor audioProcessor = new SessionProcessor(globalConfig, initialSyncClock);
         // The session processor runs before pcmSink in the chain. The same pcmSink instance is
         // also passed to the output wrapper below.
         AudioStage[] sinks = {new ProcessorAdapter(audioProcessor), pcmSink};
         ProcessorChain customProcessing = new ProcessorChain(sinks);
         builder.processorChain = customProcessing;
         OutputProviderBuilder agBuilder = new OutputProviderBuilder(null);
         agBuilder.bufferConfig = new BufferConfig(4);
         OutputProvider actualProvider = agBuilder.build();
         SubtitleConfig config = SubtitleConfig.getInstance();
         long sessionId = config.sessionId;
         // Reads sessionId back from the singleton, so it equals initialSyncClock only if no other
         // build started a session in between.
         DetectionResult callback = new DetectionResult(config, sessionId, 0);
         WrappedOutputProvider wrapper = new WrappedOutputProvider(actualProvider, callback, pcmSink);
         boolean isPresent = context != null;
         Preconditions.check("Cannot set AudioOutputProvider without a Context", isPresent);
         builder.outputProvider = wrapper;
      } else {
         // With subtitles off, a plain provider is installed only when "audio_pass_through" is
         // false. It defaults to true, which leaves the builder's own provider.
         if (!Config2.getBoolean("audio_pass_through", true)) {
            OutputProviderBuilder agBuilder = new OutputProviderBuilder(null);
            OutputProvider simpleProvider = agBuilder.build();
            boolean isPresent = context != null;
            Preconditions.check("Cannot set AudioOutputProvider without a Context", isPresent);
            builder.outputProvider = simpleProvider;
         }
      }
      return builder.build();
   }

   public ExtensionRendererFactory(Context context) {
      super(context);
   }
}
