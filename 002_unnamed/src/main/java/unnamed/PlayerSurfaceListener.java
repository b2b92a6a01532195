/*
 * Funnels Android surface callbacks and player, renderer, audio-sink and metadata callbacks into
 * the single VideoOutput given at construction. Surface callbacks install or clear the owner's
 * video surface and report its size. Decoder, format and counter callbacks record the new value on
 * the owner and then send an analytics event, stamped with an EventTime from the owner's
 * AnalyticsCollector and tagged with a numeric event code. Size, track, parameter, cue and loading
 * changes go onto the owner's EventQueue instead. Decoder names, formats and counters stored by
 * one callback are cleared by a later release callback, three of which clear only when the
 * released value matches what is currently stored.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

public final class PlayerSurfaceListener implements VideoRendererEventListener, AudioRendererEventListener, PlayerEventListener, MetadataEventListener, SurfaceHolder.Callback, TextureView.SurfaceTextureListener, AudioSinkEventListener {
    /**
     * Target of the callbacks: they read and write its fields and reach its analytics collector
     * and event queue through it.
     */
    public final VideoOutput owner;

    public PlayerSurfaceListener(VideoOutput videoOutput) {
        this.owner = videoOutput;
    }

    /**
     * Wraps the new texture in a Surface, installs it as the video surface, keeps the wrapper in
     * videoSurface, and reports the texture's width and height; a 1920x1080 texture gives
     * setVideoSize(1920, 1080).
     */
    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i2) {
        Surface surface = new Surface(surfaceTexture);
        VideoOutput videoOutput = this.owner;
        videoOutput.setVideoSurface(surface);
        videoOutput.videoSurface = surface;
        videoOutput.setVideoSize(i, i2);
    }

    /**
     * Detaches the video surface and reports size 0x0; returning true tells TextureView the
     * texture may be released once this returns, so nothing should render into it afterwards.
     */
    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        VideoOutput videoOutput = this.owner;
        videoOutput.setVideoSurface(null);
        videoOutput.setVideoSize(0, 0);
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
        this.owner.setVideoSize(i, i2);
    }

    /**
     * Fires for every frame drawn into the texture; no per-frame work is needed here.
     */
    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /**
     * Android passes format, width, height in that order; the format (i) is ignored and only width
     * and height reach the owner.
     */
    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
        this.owner.setVideoSize(i2, i3);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        VideoOutput videoOutput = this.owner;
        // The holder's surface is attached only when the owner is flagged as using a SurfaceView;
        // otherwise surfaceCreated changes nothing.
        if (videoOutput.usesSurfaceView) {
            videoOutput.setVideoSurface(surfaceHolder.getSurface());
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        VideoOutput videoOutput = this.owner;
        if (videoOutput.usesSurfaceView) {
            videoOutput.setVideoSurface(null);
        }
        // The size is reset to 0x0 whether or not the flag is set, while the surface is cleared
        // only under the flag.
        videoOutput.setVideoSize(0, 0);
    }

    @Override
    public final void onDroppedFrames(int i, long j, long j2) {
        VideoOutput videoOutput = this.owner;
        AnalyticsCollector analyticsCollector = videoOutput.analytics;
        // Pattern shared by most analytics callbacks below: build an EventTime for the playing
        // media period, then send it with a fixed event code, here 1011, and an event object
        // carrying that EventTime plus the callback's arguments.
        EventTime generatePlayingMediaPeriodEventTime = analyticsCollector.generatePlayingMediaPeriodEventTime();
        analyticsCollector.sendEvent(generatePlayingMediaPeriodEventTime, 1011, new DroppedFramesEvent(generatePlayingMediaPeriodEventTime, i, j, j2));
    }

    @Override
    public final void onAudioSessionChanged(int i) {
        AudioStreamTracker audioStreamTracker = this.owner.tracker;
        IndexEvent indexEvent = new IndexEvent((byte) 0, i);
        Looper myLooper = Looper.myLooper();
        ProgressListener2 progressListener2 = (ProgressListener2) audioStreamTracker.listener;
        // Throws unless the call arrives on the thread whose Looper backs the tracker listener's
        // handler, so this callback must be delivered on that thread.
        Assertions.checkState(myLooper == progressListener2.handler.getLooper());
        // The count is raised and the dispatch task carrying the new session id is posted before
        // updateIndex stores the id on the tracker.
        audioStreamTracker.count++;
        audioStreamTracker.post(new DispatchTask(audioStreamTracker, indexEvent, (byte) 11));
        Integer num = (Integer) audioStreamTracker.lastIndex;
        audioStreamTracker.updateIndex(i);
    }

    /**
     * Stores the new format on the owner, then reports it as event 1009; the trailing byte 0
     * selects the video variant of InputFormatEvent, the audio callback passing 1.
     */
    @Override
    public final void onVideoInputFormatChanged(Format format, ReuseResult reuseResult) {
        VideoOutput videoOutput = this.owner;
        videoOutput.inputFormat = format;
        AnalyticsCollector analyticsCollector = videoOutput.analytics;
        EventTime generatePlayingMediaPeriodEventTime = analyticsCollector.generatePlayingMediaPeriodEventTime();
        analyticsCollector.sendEvent(generatePlayingMediaPeriodEventTime, 1009, new InputFormatEvent(generatePlayingMediaPeriodEventTime, format, reuseResult, (byte) 0));
    }

    /**
     * Remembers the decoder name so onVideoDecoderReleased can tell whether the released decoder
     * is the current one; the StringEvent receives the two longs as j2 then j, the reverse of the
     * callback's order, as in onAudioDecoderInitialized.
     */
    @Override
    public final void onVideoDecoderInitialized(long j, long j2, String str) {
        VideoOutput videoOutput = this.owner;
        videoOutput.videoDecoderName = str;
        AnalyticsCollector analyticsCollector = videoOutput.analytics;
        EventTime generatePlayingMediaPeriodEventTime = analyticsCollector.generatePlayingMediaPeriodEventTime();
        analyticsCollector.sendEvent(generatePlayingMediaPeriodEventTime, 1008, new StringEvent(generatePlayingMediaPeriodEventTime, str, j2, j, (byte) 1));
    }

    /**
     * Passes -1 to updateCounters, while onVideoReleased passes 1 for the same kind of counters,
     * so the two callbacks adjust the owner with opposite signs.
     */
    @Override
    public final void onVideoDisabled(DecoderCounters decoderCounters) {
        VideoOutput videoOutput = this.owner;
        videoOutput.updateCounters(decoderCounters, -1);
        AnalyticsCollector analyticsCollector = videoOutput.analytics;
        EventTime generatePlayingMediaPeriodEventTime = analyticsCollector.generatePlayingMediaPeriodEventTime();
        analyticsCollector.sendEvent(generatePlayingMediaPeriodEventTime, 1032, new ObjectEvent(generatePlayingMediaPeriodEventTime, decoderCounters, (byte) 1));
    }

    /**
     * Only reports the exception as event 1030; no owner state changes.
     */
    @Override
    public final void onVideoCodecError(Exception exc) {
        VideoOutput videoOutput = this.owner;
        AnalyticsCollector analyticsCollector = videoOutput.analytics;
        EventTime generatePlayingMediaPeriodEventTime = analyticsCollector.generatePlayingMediaPeriodEventTime();
        analyticsCollector.sendEvent(generatePlayingMediaPeriodEventTime, 1030, new PickerCallback(generatePlayingMediaPeriodEventTime, exc));
    }

    @Override
    public final void onAudioCodecError(Exception exc) {
        VideoOutput videoOutput = this.owner;
        AnalyticsCollector analyticsCollector = videoOutput.analytics;
        EventTime generatePlayingMediaPeriodEventTime = analyticsCollector.generatePlayingMediaPeriodEventTime();
        analyticsCollector.sendEvent(generatePlayingMediaPeriodEventTime, 1029, new ExceptionEvent(generatePlayingMediaPeriodEventTime, exc, (byte) 0));
    }

    /**
     * Metadata goes straight to the owner's sink with no analytics event; audio and secondary
     * metadata use separate sinks.
     */
    @Override
    public final void onAudioMetadata(MetadataValue metadataValue) {
        this.owner.audioMetadataSink.consume(metadataValue);
    }

    @Override
    public final void onSecondaryMetadata(MetadataValue metadataValue) {
        this.owner.secondaryMetadataSink.consume(metadataValue);
    }

    /**
     * Stores the size, then queues event 25 with queueEvent, not the
     * queueEventNow-plus-flushEvents sequence that onTracksChanged uses.
     */
    @Override
    public final void onVideoSizeChanged(Action action) {
        VideoOutput videoOutput = this.owner;
        videoOutput.videoSize = action;
        videoOutput.eventQueue.queueEvent(25, new VideoSizeEvent(action));
    }

    /**
     * Keeps this counters object so onAudioSessionReleased can later compare against it by
     * identity.
     */
    @Override
    public final void onAudioEnabled(LockTarget decoderCounters) {
        VideoOutput videoOutput = this.owner;
        videoOutput.audioCounters = decoderCounters;
        AnalyticsCollector analyticsCollector = videoOutput.analytics;
        EventTime generatePlayingMediaPeriodEventTime = analyticsCollector.generatePlayingMediaPeriodEventTime();
        analyticsCollector.sendEvent(generatePlayingMediaPeriodEventTime, 1015, new TargetEvent(generatePlayingMediaPeriodEventTime, decoderCounters, (byte) 1));
    }

    /**
     * Video counterpart of onAudioEnabled: stores videoCounters and sends event 1007 with
     * TargetEvent variant 5 instead of 1015 with variant 1.
     */
    @Override
    public final void onVideoEnabled(LockTarget decoderCounters) {
        VideoOutput videoOutput = this.owner;
        videoOutput.videoCounters = decoderCounters;
        AnalyticsCollector analyticsCollector = videoOutput.analytics;
        EventTime generatePlayingMediaPeriodEventTime = analyticsCollector.generatePlayingMediaPeriodEventTime();
        analyticsCollector.sendEvent(generatePlayingMediaPeriodEventTime, 1007, new TargetEvent(generatePlayingMediaPeriodEventTime, decoderCounters, (byte) 5));
    }

    @Override
    public final void onAudioDecoderInitialized(long j, long j2, String str) {
        VideoOutput videoOutput = this.owner;
        videoOutput.audioDecoderName = str;
        AnalyticsCollector analyticsCollector = videoOutput.analytics;
        EventTime generatePlayingMediaPeriodEventTime = analyticsCollector.generatePlayingMediaPeriodEventTime();
        analyticsCollector.sendEvent(generatePlayingMediaPeriodEventTime, 1016, new StringEvent(generatePlayingMediaPeriodEventTime, str, j2, j, (byte) 3));
    }

    /**
     * Only reports the value as event 1010; no owner state is touched.
     */
    @Override
    public final void onAudioPositionAdvancing(long j) {
        AnalyticsCollector analyticsCollector = this.owner.analytics;
        EventTime generatePlayingMediaPeriodEventTime = analyticsCollector.generatePlayingMediaPeriodEventTime();
        analyticsCollector.sendEvent(generatePlayingMediaPeriodEventTime, 1010, new LongEvent(generatePlayingMediaPeriodEventTime, j, (byte) 1));
    }

    /**
     * Unlike most callbacks, the event time is built from the tracker's playingPeriod via
     * generateMediaPeriodEventTime, and the event is sent before the owner's fields are cleared.
     */
    @Override
    public final void onAudioDisabled(LockTarget decoderCounters) {
        VideoOutput videoOutput = this.owner;
        AnalyticsCollector analyticsCollector = videoOutput.analytics;
        EventTime generateMediaPeriodEventTime = analyticsCollector.generateMediaPeriodEventTime((MediaPeriodId) analyticsCollector.mediaPeriodQueueTracker.playingPeriod);
        analyticsCollector.sendEvent(generateMediaPeriodEventTime, 1013, new TargetEvent(generateMediaPeriodEventTime, decoderCounters, (byte) 0));
        videoOutput.inputFormat = null;
        videoOutput.videoDecoderName = null;
        videoOutput.videoCounters = null;
    }

    /**
     * Delegates to the owner with state code 3 and false; no analytics event is sent.
     */
    @Override
    public final void onPlaybackStopped() {
        this.owner.setPlayerState(3, false);
    }

    @Override
    public final void onAudioSinkError(Exception exc) {
        VideoOutput videoOutput = this.owner;
        AnalyticsCollector analyticsCollector = videoOutput.analytics;
        EventTime generatePlayingMediaPeriodEventTime = analyticsCollector.generatePlayingMediaPeriodEventTime();
        analyticsCollector.sendEvent(generatePlayingMediaPeriodEventTime, 1014, new ExceptionEvent(generatePlayingMediaPeriodEventTime, exc, (byte) 1));
    }

    /**
     * Event 26 is always sent with the surface object and time; a further event 26 is queued only
     * when that object is the very instance held in renderedSurface, compared by identity, not
     * equals.
     */
    @Override
    public final void onRenderedFirstFrame(long j, Object obj) {
        VideoOutput videoOutput = this.owner;
        AnalyticsCollector analyticsCollector = videoOutput.analytics;
        EventTime generatePlayingMediaPeriodEventTime = analyticsCollector.generatePlayingMediaPeriodEventTime();
        analyticsCollector.sendEvent(generatePlayingMediaPeriodEventTime, 26, new RenderedFirstFrameEvent(generatePlayingMediaPeriodEventTime, obj, j));
        if (videoOutput.renderedSurface == obj) {
            videoOutput.eventQueue.queueEvent(26, new FileInspectionLogger((byte) 27));
        }
    }

    @Override
    public final void onDroppedVideoFrames(int i, long j) {
        VideoOutput videoOutput = this.owner;
        AnalyticsCollector analyticsCollector = videoOutput.analytics;
        EventTime generateMediaPeriodEventTime = analyticsCollector.generateMediaPeriodEventTime((MediaPeriodId) analyticsCollector.mediaPeriodQueueTracker.playingPeriod);
        analyticsCollector.sendEvent(generateMediaPeriodEventTime, 1018, new DroppedVideoFramesEvent(generateMediaPeriodEventTime, i, j));
    }

    @Override
    public final void onTracksChanged(TrackMetadata trackMetadata) {
        VideoOutput videoOutput = this.owner;
        EventQueue eventQueue = videoOutput.eventQueue;
        MetadataBuilder metadataBuilder = videoOutput.mediaMetadata.buildUpon();
        // Every entry writes into one builder seeded from the current mediaMetadata, in array
        // order, so with entries [a, b] a populates first and b second; with no entries the
        // builder keeps only the current values.
        int i = 0;
        while (true) {
            Metadata[] metadataArr = trackMetadata.entries;
            if (i >= metadataArr.length) {
                break;
            }
            metadataArr[i].populate(metadataBuilder);
            i++;
        }
        videoOutput.mediaMetadata = new MediaMetadata2(metadataBuilder);
        // Event 14 is queued only when the recomputed metadata differs by equals from
        // lastMetadata, so identical track updates do not repeat it; event 28 with the raw track
        // metadata is queued every time, and flushEvents then flushes the queue.
        MediaMetadata2 computeMediaMetadata = videoOutput.computeMediaMetadata();
        if (!computeMediaMetadata.equals(videoOutput.lastMetadata)) {
            videoOutput.lastMetadata = computeMediaMetadata;
            eventQueue.queueEventNow(14, new PickerCallback((byte) 27, this));
        }
        eventQueue.queueEventNow(28, new PickerCallback((byte) 28, trackMetadata));
        eventQueue.flushEvents();
    }

    /**
     * Clears the stored name only when the released decoder is the one recorded at initialization,
     * so releasing an older decoder after a newer one started keeps the newer name; str must not
     * be null, since equals is called on it.
     */
    @Override
    public final void onVideoDecoderReleased(String str) {
        VideoOutput videoOutput = this.owner;
        if (str.equals(videoOutput.videoDecoderName)) {
            videoOutput.videoDecoderName = null;
        }
        AnalyticsCollector analyticsCollector = videoOutput.analytics;
        EventTime generatePlayingMediaPeriodEventTime = analyticsCollector.generatePlayingMediaPeriodEventTime();
        analyticsCollector.sendEvent(generatePlayingMediaPeriodEventTime, 1012, new StringEvent(generatePlayingMediaPeriodEventTime, str, (byte) 0));
    }

    /**
     * Audio counterpart of onVideoDecoderReleased, with the same name check against
     * audioDecoderName.
     */
    @Override
    public final void onAudioDecoderReleased(String str) {
        VideoOutput videoOutput = this.owner;
        if (str.equals(videoOutput.audioDecoderName)) {
            videoOutput.audioDecoderName = null;
        }
        AnalyticsCollector analyticsCollector = videoOutput.analytics;
        EventTime generatePlayingMediaPeriodEventTime = analyticsCollector.generatePlayingMediaPeriodEventTime();
        analyticsCollector.sendEvent(generatePlayingMediaPeriodEventTime, 1019, new StringEvent(generatePlayingMediaPeriodEventTime, str, (byte) 2));
    }

    /**
     * Stores the parameters and queues event 27; onCues uses the same code 27 with PickerCallback
     * variant 29 instead of 26.
     */
    @Override
    public final void onPlaybackParametersChanged(DefaultMetadata defaultMetadata) {
        VideoOutput videoOutput = this.owner;
        videoOutput.metadata = defaultMetadata;
        videoOutput.eventQueue.queueEvent(27, new PickerCallback((byte) 26, defaultMetadata));
    }

    @Override
    public final void onAudioInputFormatChanged(Format format, ReuseResult reuseResult) {
        VideoOutput videoOutput = this.owner;
        videoOutput.audioFormat = format;
        AnalyticsCollector analyticsCollector = videoOutput.analytics;
        EventTime generatePlayingMediaPeriodEventTime = analyticsCollector.generatePlayingMediaPeriodEventTime();
        analyticsCollector.sendEvent(generatePlayingMediaPeriodEventTime, 1017, new InputFormatEvent(generatePlayingMediaPeriodEventTime, format, reuseResult, (byte) 1));
    }

    @Override
    public final void onAudioSinkDrained(int i, long j) {
        VideoOutput videoOutput = this.owner;
        AnalyticsCollector analyticsCollector = videoOutput.analytics;
        analyticsCollector.sendEvent(analyticsCollector.generateMediaPeriodEventTime((MediaPeriodId) analyticsCollector.mediaPeriodQueueTracker.playingPeriod), 1021, new ErrorReporter3((byte) 0));
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
        this.owner.eventQueue.queueEvent(27, new PickerCallback((byte) 29, cueGroup));
    }

    /**
     * The audio format, decoder name and counters are cleared only when the released counters are
     * the same instance stored by onAudioEnabled; a release for another counters object leaves
     * them in place.
     */
    @Override
    public final void onAudioSessionReleased(LockTarget decoderCounters) {
        VideoOutput videoOutput = this.owner;
        AnalyticsCollector analyticsCollector = videoOutput.analytics;
        EventTime generateMediaPeriodEventTime = analyticsCollector.generateMediaPeriodEventTime((MediaPeriodId) analyticsCollector.mediaPeriodQueueTracker.playingPeriod);
        analyticsCollector.sendEvent(generateMediaPeriodEventTime, 1020, new RenderedFirstFrameEvent((Object) generateMediaPeriodEventTime, (Object) decoderCounters, (byte) 8));
        if (videoOutput.audioCounters == decoderCounters) {
            videoOutput.audioFormat = null;
            videoOutput.audioDecoderName = null;
            videoOutput.audioCounters = null;
        }
    }

    /**
     * Repeats are ignored: calls with true, true, false queue event 23 twice, once per actual
     * change.
     */
    @Override
    public final void onLoadingChanged(boolean z) {
        VideoOutput videoOutput = this.owner;
        if (videoOutput.loading == z) {
            return;
        }
        videoOutput.loading = z;
        videoOutput.eventQueue.queueEvent(23, new TypedCallback((byte) 2, z));
    }

    /**
     * Reverse of onVideoDisabled: updateCounters receives 1, then event 1031 is sent with
     * ObjectEvent variant 0.
     */
    @Override
    public final void onVideoReleased(DecoderCounters decoderCounters) {
        VideoOutput videoOutput = this.owner;
        videoOutput.updateCounters(decoderCounters, 1);
        AnalyticsCollector analyticsCollector = videoOutput.analytics;
        EventTime generatePlayingMediaPeriodEventTime = analyticsCollector.generatePlayingMediaPeriodEventTime();
        analyticsCollector.sendEvent(generatePlayingMediaPeriodEventTime, 1031, new ObjectEvent(generatePlayingMediaPeriodEventTime, decoderCounters, (byte) 0));
    }
}
