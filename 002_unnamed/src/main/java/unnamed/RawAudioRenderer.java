/*
 * Feeds an Extractor a raw audio track and, when video is expected, one generated 16x16 frame,
 * without reading any media input. start registers the tracks and calls fillInput. fillInput asks
 * the extractor for a track output per pending stream and, when one is refused, reposts a task for
 * this renderer 10 ms later. outputEnded and placeholderSent record which streams are done, and
 * readData reports status from them.
 */
package unnamed;

import android.graphics.Bitmap;

public final class RawAudioRenderer implements Renderer {

    public final Extractor extractor;
    public final BoxPayload audioFormat;
    public final BoxPayload pcmFormat;
    public final boolean hasAudio;
    public final boolean hasVideo;
    public final long startTimeUs;
    public boolean outputEnded;
    public boolean placeholderSent;

    public RawAudioRenderer(Extractor extractor, long startTimeUs) {
        this.extractor = extractor;
        this.startTimeUs = startTimeUs;
        hasAudio = extractor.enabled || extractor.trackTypes.contains(1);
        hasVideo = extractor.autoRender || extractor.trackTypes.contains(2);
        x6u7.xyhs(hasAudio || hasVideo);
        MediaRequestBuilder rawRequestBuilder = new MediaRequestBuilder();
        rawRequestBuilder.mimeType = xkpj.xlzz("audio/raw");
        audioFormat = new BoxPayload(rawRequestBuilder);
        // pcmFormat adds sample rate, channel count and encoding to the same mime type. It is the
        // format passed to getTrack, while audioFormat is the one registered in start.
        MediaRequestBuilder pcmRequestBuilder = new MediaRequestBuilder();
        pcmRequestBuilder.mimeType = xkpj.xlzz("audio/raw");
        pcmRequestBuilder.sampleRate = 44100;
        pcmRequestBuilder.channelCount = 2;
        pcmRequestBuilder.pcmEncoding = 2;
        pcmFormat = new BoxPayload(pcmRequestBuilder);
    }

    @Override
    public final void release() { }

    @Override
    public final void start() {
        extractor.setStartTime(startTimeUs);
        boolean hasBoth = hasVideo && hasAudio;
        // Mode 2 is used only when both streams are expected; a single stream uses 1.
        extractor.setMode(hasBoth ? 2 : 1);
        if (hasAudio) {
            extractor.addTrack(2, audioFormat);
        }
        if (hasVideo) {
            extractor.addTrack(2, Extractor.PLACEHOLDER_FORMAT);
        }
        fillInput();
    }

    @Override
    public final int readData(ResultHolder resultHolder) {
        // Status 0 while both streams are pending, 50 while exactly one is, and 99 once neither
        // is; the return value is 2 in every case. Example: audio done with the frame unsent gives
        // 50.
        boolean needAudio = hasAudio && !outputEnded;
        boolean needVideo = hasVideo && !placeholderSent;
        if (needAudio) {
            if (needVideo) {
                resultHolder.type = 0;
                return 2;
            }
        } else if (!needVideo) {
            resultHolder.type = 99;
            return 2;
        }

        resultHolder.type = 50;
        return 2;
    }

    public final void fillInput() {
        boolean needAudio = hasAudio && !outputEnded;
        boolean needVideo = hasVideo && !placeholderSent;
        x6u7.xyhs(needAudio || needVideo);
        try {
            boolean retry = false;
            if (needAudio) {
                TrackOutput trackOutput = extractor.getTrack(pcmFormat);
                if (trackOutput == null) {
                    retry = true;
                } else {
                    Extractor owner = trackOutput.owner;
                    // Only the call that brings the owner's pendingCount to zero, on an owner not
                    // yet released, posts a TaskRunnable3 of type 13 with this output. outputEnded
                    // is set whenever an output was granted.
                    if (owner.pendingCount.decrementAndGet() == 0 && !owner.isReleased()) {
                        owner.handler.post(new TaskRunnable3((byte) 13, trackOutput));
                    }
                    outputEnded = true;
                }
            }
            if (needVideo) {
                if (extractor.getTrack(Extractor.PLACEHOLDER_FORMAT) != null) {
                    // A single black frame stands in for the missing video.
                    Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(-16777216);
                    extractor.writeFrame(bitmap);
                    placeholderSent = true;
                } else {
                    retry = true;
                }
            }
            // A null track from either getTrack leaves that stream's flag unset and posts a
            // TaskRunnable3 of type 12 for this renderer 10 ms later. The flags set above keep any
            // later fillInput from serving a finished stream twice.
            if (retry) {
                extractor.handler.postDelayed(new TaskRunnable3((byte) 12, this), 10L);
            }
        } catch (PrefetchErrorCode e) {
            extractor.reportError(e);
        } catch (RuntimeException e) {
            // Other runtime failures are wrapped with code 1000, so reportError always receives a
            // PrefetchErrorCode.
            PrefetchErrorCode frameError = PrefetchErrorCode.fromException(1000, e);
            extractor.reportError(frameError);
        }
    }

    @Override
    public final TrackType getTrackType() {
        // Reports itself as audio even when it only supplies the video frame.
        return TrackTypes.AUDIO;
    }

}
