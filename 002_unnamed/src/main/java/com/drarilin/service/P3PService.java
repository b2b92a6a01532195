/*
 * Android bound service that, on each bind, creates a ForceTV, loads the native library named in
 * the intent and starts it, then returns the binder built in onCreate; onUnbind stops that
 * ForceTV.
 */
package com.drarilin.service;

import binder.ServiceBinder;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.drarilin.android.ForceTV;

public class P3PService extends Service {
    /**
     * Holds the instance from the latest bind, which is the only one onUnbind stops.
     */
    public ForceTV forceTv;
    public ServiceBinder binder;

    @Override
    public final IBinder onBind(Intent intent) {
        // Each bind replaces any earlier instance without stopping it.
        ForceTV tv = this.forceTv = new ForceTV();
        String scheme = intent.getStringExtra("scheme");
        try {
            // The "scheme" extra names the native library backing the player.
            System.loadLibrary(scheme);
            tv.start(9907, 20971520);
        } catch (Throwable e) {
            // Failures to load or start are ignored; the binder is still returned.
        }
        return this.binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Android runs onCreate before onBind, so onBind never returns a null binder.
        this.binder = new ServiceBinder();
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        if (this.forceTv != null) {
            // Runs even when loading or starting failed during bind.
            this.forceTv.stop();
        }
        return super.onUnbind(intent);
    }
}
