package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.media3.common.MediaItem;
import org.robolectric.RuntimeEnvironment;

import com.tornerix.android.tv.service.PlaybackService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import unnamed.PlaybackBinder;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ServiceController<PlaybackService> service;

    // One second of 8 kHz mono 16-bit silence as a WAV file.
    static byte[] wav() {
        int samples = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        return b.array();
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(PlaybackService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, PlaybackService.class),
                new ComponentName(app, PlaybackService.class), service.get().onBind(new Intent()));
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    @Test
    public void openUriPlaysALocalFileInTheService() throws Exception {
        File file = folder.newFile("clip.wav");
        Files.write(file.toPath(), wav());
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        VideoActivity.openUri(home, Uri.fromFile(file));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("local_file", intent.getStringExtra("key"));

        ActivityController<VideoActivity> screen = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        VideoActivity activity = screen.get();
        PlaybackService playback = ((PlaybackBinder) service.get().onBind(new Intent())).service;
        assertTrue("the screen owns the service", playback.isCurrent(activity.getMediaSourceKey()));
        String url = Uri.fromFile(file).toString();
        assertEquals(url, playback.playerController.getMediaUrl());
        MediaItem item = playback.playerController.engine.getCurrentMediaItem();
        assertNotNull(item);
        assertEquals(url, item.localConfiguration.uri.toString());
        assertEquals("clip.wav", String.valueOf(item.mediaMetadata.title));
        assertEquals("clip.wav", activity.binding.name.getText().toString());
        assertTrue(activity.binding.playerView.getPlayer() == playback.playerController.engine);
        screen.pause().stop().destroy();
    }
}
