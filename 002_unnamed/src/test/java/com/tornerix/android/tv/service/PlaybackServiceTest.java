/*
 * Tests the playback service under Robolectric against a local MockWebServer that serves a
 * generated silent WAV clip. setUp builds and creates a fresh service for each test. The tests
 * reach its PlayerController through the binder that onBind returns, point a ParsedMedia source at
 * the server and call start. They then check the HTTP request the engine made, the engine's media
 * item, state and renderers, and what the service's listeners heard. tearDown destroys the service
 * and then shuts the server down.
 */
package com.tornerix.android.tv.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.media3.common.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import unnamed.ParsedMedia;
import unnamed.PlaybackBinder;
import unnamed.EmptyTrackList;
import unnamed.PlayerController;
import unnamed.PlayerEngine;
import unnamed.PlayerEventListener2;
import unnamed.ServiceListener;

@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {

    /**
     * Fresh for each test: started in setUp and shut down in tearDown; its url() gives the address
     * the player is pointed at.
     */
    private MockWebServer server;
    /**
     * The second test destroys and reassigns this, so tearDown always destroys the latest
     * controller.
     */
    private ServiceController<PlaybackService> controller;

    // One second of 8 kHz mono 16-bit silence as a WAV file.
    static byte[] wav() {
        int samples = 8000;
        // A 44-byte WAV header followed by 8000 two-byte samples. ByteBuffer.allocate zero-fills,
        // so the 16000 data bytes are silence. The order is little-endian because RIFF stores its
        // integers that way.
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is 36 plus the data length, which is everything after the first 8 bytes.
        // Then come format 1 (PCM), 1 channel, 8000 Hz, a byte rate of 8000 × 2 = 16000, block
        // align 2, 16 bits per sample, and a data chunk of 16000 bytes.
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        return b.array();
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // create() runs only onCreate; the tests reach the service through onBind rather than
        // startService.
        controller = Robolectric.buildService(PlaybackService.class).create();
    }

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        server.shutdown();
    }

    @Test
    public void startOpensTheChosenUrlWithItsHeadersFromThePosition() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(wav())).setHeader("Content-Type", "audio/wav"));
        // The binder exposes the service instance directly, so the test drives it in-process.
        PlaybackService service = ((PlaybackBinder) controller.get().onBind(new Intent())).service;
        PlayerController player = service.playerController;
        java.util.List<Integer> states = new java.util.ArrayList<>();
        // Records every playback state the service forwards to its listeners, so the end of the
        // test can check that the engine's state reached them.
        service.listeners.add(new ServiceListener(new PlayerEventListener2() {
            public void onPlayerStateUpdated(EmptyTrackList state) { }
            public void onPlaybackStateChanged(int state) { states.add(state); }
            public void onPlayingChanged(boolean playing) { }
            public void onPlayerEvents(PlayerEngine engine, Player.Events events) { }
            public void onTrackGroupsChanged(androidx.media3.common.Tracks tracks) { }
        }));
        String url = server.url("/ep1.wav").toString();
        // The first argument is what getMediaUrl reports and the second is the address actually
        // fetched; the header map must arrive on the HTTP request.
        player.source = new ParsedMedia("key://ep1", url, Collections.singletonMap("User-Agent", "tv-test"), null, false);
        // The rest of the test shows the middle argument acting as the start position, since
        // savePosition later keeps at least 400. It shows the boolean ending up as playWhenReady,
        // which is true here while the other test passes false.
        player.start(30000, 400, true);

        // Blocks up to ten seconds for the engine's fetch, which runs off the test thread;
        // takeRequest returns null on timeout, hence the assertNotNull.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("the player never asked the server", request);
        assertEquals("/ep1.wav", request.getPath());
        assertEquals("tv-test", request.getHeader("User-Agent"));
        assertEquals("key://ep1", player.getMediaUrl());
        assertEquals(url, player.getUri().toString());
        // Engine callbacks are posted to the paused main looper; idling it delivers them, so the
        // media item and the listener's state list are current.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, player.engine.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(player.engine.getPlayWhenReady());
        assertTrue("the screen hears the engine's state", states.contains(Player.STATE_BUFFERING));

        // savePosition writes back into source.startPosition, which must not be below the 400 that
        // playback started from.
        player.savePosition();
        assertTrue(player.source.startPosition >= 400);
        // After reset the source key is gone and the engine is back in STATE_IDLE.
        player.reset();
        assertEquals(null, player.getMediaUrl());
        assertEquals(Player.STATE_IDLE, player.engine.getState());
    }

    // The engine's renderers come from ExtensionRendererFactory: the FFmpeg audio renderer first (its
    // stand-in takes no format), ExoPlayer's own audio renderer after it, which takes the WAV's track; with
    // pass-through off the sink gets the plain output provider.
    @Test
    public void audioRenderersComeFromTheExtensionFactory() throws Exception {
        // The preference is stored first and the setUp service is then destroyed and rebuilt, so
        // the setting is in place when the new service creates its engine.
        com.github.ralmelia.utils.Prefers.put("audio_pass_through", false);
        controller.destroy();
        controller = Robolectric.buildService(PlaybackService.class).create();
        try {
            server.enqueue(new MockResponse().setBody(new Buffer().write(wav())).setHeader("Content-Type", "audio/wav"));
            PlayerController player = ((PlaybackBinder) controller.get().onBind(new Intent())).service.playerController;
            // Casts to ExoEngine to reach the underlying ExoPlayer and its renderer list.
            androidx.media3.exoplayer.ExoPlayer exo = ((unnamed.ExoEngine) player.engine).player;
            assertTrue(exo.getRenderer(0) instanceof unnamed.ExtensionAudioRenderer);
            player.source = new ParsedMedia("key://ep1", server.url("/ep1.wav").toString(), null, null, false);
            player.start(30000, 0, false);
            // Polls up to 100 × 50 ms (5 s) for the tracks, idling the main looper on each pass so
            // the player's updates land.
            for (int i = 0; i < 100 && exo.getCurrentTracks().isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(exo.getCurrentTracks().isTypeSelected(androidx.media3.common.C.TRACK_TYPE_AUDIO));
        } finally {
            // Removes the preference even when an assertion fails, so later tests see the default.
            com.github.ralmelia.utils.Prefers.getPrefers().edit().remove("audio_pass_through").commit();
        }
    }
}
