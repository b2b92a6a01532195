package com.tornerix.android.tv.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.DlnaAudioRenderingControl;

/**
 * The receiving side of a DLNA cast: holds the renderer's rendering control, which maps UPnP volume
 * and mute onto this device's music stream.
 */
public class DLNARendererService extends Service {
    public DlnaAudioRenderingControl renderingControl;

    @Override
    public void onCreate() {
        super.onCreate();
        renderingControl = new DlnaAudioRenderingControl(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
