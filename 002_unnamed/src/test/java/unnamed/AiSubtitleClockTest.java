/*
 * Builds the player's real audio sink with the AI subtitle preference on, feeds it silent 16-bit
 * stereo PCM, and checks that the shared SubtitleConfig singleton now holds a live audio clock for
 * the active session. The singleton and the preference outlive each test, so tearDown puts them
 * back to their unset values.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.exoplayer.audio.AudioSink;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@RunWith(RobolectricTestRunner.class)
public class AiSubtitleClockTest {

    @After
    public void tearDown() {
        Prefers.getPrefers().edit().remove("ai_subtitle_enabled").apply();
        SubtitleConfig config = SubtitleConfig.getInstance();
        // The clock fields go back to C.TIME_UNSET, so a later test that expects them unset is not
        // misled by values left from this one.
        config.tapTimeUs = config.sinkPositionUs = config.audioClockUpdatedAt = C.TIME_UNSET;
        config.playing = false;
    }

    // With AI subtitles on, the player's audio sink reports its output's clock to the subtitle state.
    @Test
    public void theAudioSinkOfAnAiSubtitleSessionKeepsTheAudioClock() throws Exception {
        Prefers.put("ai_subtitle_enabled", true);
        SubtitleConfig config = SubtitleConfig.getInstance();
        AudioSink sink = new ExtensionRendererFactory(App.context).buildAudioSink(App.context, false, false);
        sink.configure(new Format.Builder().setSampleMimeType(MimeTypes.AUDIO_RAW).setPcmEncoding(C.ENCODING_PCM_16BIT)
                .setChannelCount(2).setSampleRate(48000).build(), 0, null);
        sink.play();
        // A 16-bit stereo frame takes 4 bytes, so 4 × 4800 bytes hold 4800 frames, which is 100 ms
        // at 48000 Hz. The bytes stay zero, so this is silence.
        ByteBuffer pcm = ByteBuffer.allocateDirect(4 * 4800).order(ByteOrder.nativeOrder());
        // handleBuffer may take only part of the buffer on a call, so the loop calls it again
        // until the buffer is empty, stopping after 20 tries.
        for (int i = 0; i < 20 && pcm.hasRemaining(); i++) sink.handleBuffer(pcm, 0, 1);
        assertNotEquals(C.TIME_UNSET, config.audioClockUpdatedAt);
        assertEquals(config.sessionId, config.activePipelineId);
        assertTrue(config.playing);
        assertTrue(config.tapTimeUs >= 0);
        // Resets the sink so nothing of it carries into other tests.
        sink.reset();
    }
}
