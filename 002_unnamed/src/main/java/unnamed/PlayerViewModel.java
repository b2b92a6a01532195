/*
 * Binds the playback service once init is called and relays connect and disconnect events to the
 * current host screen. The last binder is kept in pendingServiceRef, so a screen attached after
 * the connection can still use it. onCleared unbinds and drops that reference.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.lifecycle.ViewModel;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.service.PlaybackService;

/**
 * Binds the playback service for a player screen and outlives the screen's recreation: the binder
 * is kept in pendingServiceRef and handed to whichever screen is the host now.
 */
public final class PlayerViewModel extends ViewModel implements ServiceConnection {
    public BaseVideoActivity host;
    public ServiceRef pendingServiceRef;
    public boolean bound;

    public void init() {
        // The application context is used, so the binding does not hold a screen that this view
        // model outlives.
        Context context = App.instance;
        bound = context.bindService(new Intent(context, PlaybackService.class), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        pendingServiceRef = new ServiceRef(name, binder);
        if (host != null) host.onServiceConnected(name, binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        pendingServiceRef = null;
        if (host != null) host.onServiceDisconnected(name);
    }

    @Override
    protected void onCleared() {
        // bound holds bindService's result, so a bind that failed is not unbound.
        if (bound) App.instance.unbindService(this);
        bound = false;
        pendingServiceRef = null;
    }
}
