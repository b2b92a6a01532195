package com.tornerix.android.tv.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;

import com.drarilin.service.P3PService;
import com.tornerix.android.tv.App;

import org.jupnp.android.AndroidUpnpService;
import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.model.types.UnsignedIntegerTwoBytes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import binder.ServiceBinder;

@RunWith(RobolectricTestRunner.class)
public class CastServicesTest {

    @Test
    public void p3pServiceAnswersItsBinderWhenTheNamedLibraryIsMissing() {
        Intent intent = new Intent(App.instance, P3PService.class).putExtra("scheme", "forcetv");
        ServiceController<P3PService> controller = Robolectric.buildService(P3PService.class, intent).create();
        IBinder binder = controller.get().onBind(intent);
        assertTrue(binder instanceof ServiceBinder);
        // The library doesn't load here, so the engine never starts; unbinding stops it all the same.
        assertFalse(controller.get().forceTv.running);
        controller.get().onUnbind(intent);
        assertFalse(controller.get().forceTv.running);
    }

    @Test
    public void dlnaCastServiceHandsOutItsRegistryAndControlPoint() {
        ServiceController<DLNACastService> controller = Robolectric.buildService(DLNACastService.class).create();
        AndroidUpnpService upnp = (AndroidUpnpService) controller.get().onBind(new Intent());
        assertNotNull(upnp.getRegistry());
        assertNotNull(upnp.getControlPoint());
        assertTrue(upnp.getRegistry().getDevices().isEmpty());
        controller.destroy();
    }

    @Test
    public void rendererMapsUpnpVolumeAndMuteOntoTheMusicStream() {
        DLNARendererService service = Robolectric.buildService(DLNARendererService.class).create().get();
        AudioManager audio = (AudioManager) App.instance.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        UnsignedIntegerFourBytes id = service.renderingControl.getDefaultInstanceID();
        service.renderingControl.setVolume(id, "Master", new UnsignedIntegerTwoBytes(50));
        assertEquals(50 * max / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals((long) (50 * max / 100) * 100 / max, (long) service.renderingControl.getVolume(id, "Master").getValue());
        service.renderingControl.setMute(id, "Master", true);
        assertTrue(service.renderingControl.getMute(id, "Master"));
    }
}
