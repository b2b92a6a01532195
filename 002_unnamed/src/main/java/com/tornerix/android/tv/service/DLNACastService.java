/*
 * Runs a UPnP stack for as long as the service lives. It is started in onCreate and shut down in
 * onDestroy. Bound clients get a local binder that exposes the stack's registry and control point,
 * used to discover and control DLNA renderers.
 */
package com.tornerix.android.tv.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.android.AndroidUpnpService;
import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.registry.Registry;

import unnamed.UpnpServiceConfig;

/**
 * Runs the UPnP stack that the cast dialog searches DLNA renderers with; binders hand out its
 * registry and control point.
 */
public class DLNACastService extends Service {
    /**
     * Created in onCreate; the binder reads it on each call, so it is valid only between onCreate
     * and onDestroy.
     */
    public UpnpService upnpService;
    public final LocalBinder binder = new LocalBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        // Starts discovery and networking when the service is created, before any client binds.
        upnpService = new UpnpServiceImpl(new UpnpServiceConfig());
        upnpService.startup();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Stops the stack before the service is torn down; binders held after this point reach a
        // stack that has been shut down.
        upnpService.shutdown();
        super.onDestroy();
    }

    /**
     * Inner class, so each call goes through the enclosing service's current upnpService.
     */
    public class LocalBinder extends Binder implements AndroidUpnpService {
        @Override
        public Registry getRegistry() {
            return upnpService.getRegistry();
        }

        @Override
        public ControlPoint getControlPoint() {
            return upnpService.getControlPoint();
        }
    }
}
