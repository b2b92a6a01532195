/*
 * Makes this device a DLNA media renderer and starts a local HTTP server. onCreate starts the
 * server, then starts a UPnP stack and registers one MediaRenderer device on it. The device
 * carries two services whose jupnp managers always return objects built here: the AV transport and
 * the rendering control. The device identity comes from the stored Device record. The service is
 * only started, never bound, and onDestroy stops the UPnP stack before the server.
 */
package com.tornerix.android.tv.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.github.ralmelia.Server;
import com.tornerix.android.tv.bean.Device;

import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.model.DefaultServiceManager;
import org.jupnp.model.ValidationException;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;
import org.jupnp.support.avtransport.AbstractAVTransportService;
import org.jupnp.support.renderingcontrol.AbstractAudioRenderingControl;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import unnamed.DlnaAVTransport;
import unnamed.DlnaAudioRenderingControl;
import unnamed.UpnpServiceConfig;

/**
 * The receiving side, which the home screen starts: the app's local HTTP server (Server, on Proxy.getPort()) and a
 * DLNA media renderer under this device's name, whose AV transport (DlnaAVTransport) opens the cast screen and whose
 * rendering control maps UPnP volume and mute onto this device's music stream.
 */
public class DLNARendererService extends Service {
    /**
     * Kept as a field, so the instance jupnp calls is the one this service holds.
     */
    public DlnaAudioRenderingControl renderingControl;
    public Server server;
    public UpnpService upnpService;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built before createRenderer, which passes it to its service manager.
        renderingControl = new DlnaAudioRenderingControl(this);
        server = new Server();
        try {
            // A port already in use lands in the catch below, and the service goes on to register
            // the renderer anyway.
            server.start();
        } catch (IOException ignored) {
            // The port is taken (another copy of the app): this one answers no other device.
        }
        // Its own UPnP stack, separate from the one the cast-side service runs.
        upnpService = new UpnpServiceImpl(new UpnpServiceConfig());
        upnpService.startup();
        try {
            // A device that fails jupnp validation crashes the service's creation instead of
            // leaving the renderer silently unregistered.
            upnpService.getRegistry().addDevice(createRenderer());
        } catch (ValidationException e) {
            throw new IllegalStateException(e);
        }
    }

    // One MediaRenderer with the AV transport and the rendering control; its UDN comes from this device's id.
    private LocalDevice createRenderer() throws ValidationException {
        // The binder reads the UPnP annotations of the abstract class to describe the service's
        // actions and state variables; the object the manager hands out performs them.
        LocalService avTransport = new AnnotationLocalServiceBinder().read(AbstractAVTransportService.class);
        avTransport.setManager(new Manager(avTransport, new DlnaAVTransport(this)));
        LocalService rendering = new AnnotationLocalServiceBinder().read(AbstractAudioRenderingControl.class);
        rendering.setManager(new Manager(rendering, renderingControl));
        Device device = Device.get();
        // nameUUIDFromBytes gives the same UUID for the same input, so a given device id always
        // maps to the same UDN and control points see one renderer across restarts. String.valueOf
        // turns a null id into the text null rather than throwing.
        UDN udn = new UDN(UUID.nameUUIDFromBytes(String.valueOf(device.getUuid()).getBytes(StandardCharsets.UTF_8)));
        // The stored device name becomes the friendly name shown to control points.
        return new LocalDevice(new DeviceIdentity(udn), new UDADeviceType("MediaRenderer", 1), new DeviceDetails(device.getName()),
                new LocalService[]{avTransport, rendering});
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered; callers use startService.
        return null;
    }

    @Override
    public void onDestroy() {
        // The UPnP stack goes down first, so no renderer action arrives while the HTTP server is
        // stopping.
        upnpService.shutdown();
        server.stop();
        super.onDestroy();
    }

    // Hands jupnp the one instance of a service.
    private static final class Manager extends DefaultServiceManager {
        private final Object instance;

        Manager(LocalService service, Object instance) {
            // No class is passed, because createServiceInstance never instantiates one.
            super(service, null);
            this.instance = instance;
        }

        @Override
        protected Object createServiceInstance() {
            // The same object every time, so all UPnP calls share its state.
            return instance;
        }
    }
}
