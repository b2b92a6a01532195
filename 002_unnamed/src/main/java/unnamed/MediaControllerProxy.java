/*
 * Sends media-session controller callbacks through a remote IBinder. Each callback obtains a
 * Parcel, writes the "androidx.media3.session.IMediaController" interface token, then writes its
 * arguments in a fixed order. It calls binder.transact with a code specific to that callback and
 * flag 1 (IBinder.FLAG_ONEWAY), and recycles the Parcel in a finally block. Bundles, the
 * PendingIntent and lists are written through MetadataDecoder helpers. The only state is the
 * binder field, which every method uses and which must be set before the first call.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Acts purely as a sender: no method reads a reply, and none keeps state beyond binder.
 */
public final class MediaControllerProxy implements MediaControllerInterface {

    /**
     * This is the remote endpoint for every transact call and the value asBinder returns. If it is
     * null, a callback throws NullPointerException after writing the token, and the finally block
     * still recycles the Parcel.
     */
    public IBinder binder;

    @Override
    public final void onSessionResult(final int seq, final Bundle bundle) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        try {
            // The token comes first so the receiving side can check the interface before it reads
            // the fields, which it reads in exactly the order they are written.
            obtain.writeInterfaceToken("androidx.media3.session.IMediaController");
            obtain.writeInt(seq);
            MetadataDecoder.writeParcelable(obtain, bundle);
            // With the one-way flag and a null reply parcel, transact returns without waiting, so
            // this side never sees the outcome of handling on the other side.
            this.binder.transact(3008, obtain, (Parcel) null, 1);
        } finally {
            // Recycling in finally returns the Parcel to the pool even when transact throws
            // RemoteException.
            obtain.recycle();
        }
    }

    @Override
    public final void onCustomCommand(final int seq, final int resultCode, final Bundle bundle, final String s) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("androidx.media3.session.IMediaController");
            obtain.writeInt(seq);
            // The write order is seq, string, resultCode, bundle, which differs from the parameter
            // order. The reader depends on this order, so changing it breaks decoding.
            obtain.writeString(s);
            obtain.writeInt(resultCode);
            MetadataDecoder.writeParcelable(obtain, bundle);
            this.binder.transact(4001, obtain, (Parcel) null, 1);
        } finally {
            obtain.recycle();
        }
    }

    @Override
    public final void onAvailableCommandsChanged(final int seq, final Bundle bundle, final Bundle bundle2) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("androidx.media3.session.IMediaController");
            obtain.writeInt(seq);
            MetadataDecoder.writeParcelable(obtain, bundle);
            // The two bundles are written back to back, in parameter order.
            MetadataDecoder.writeParcelable(obtain, bundle2);
            this.binder.transact(3005, obtain, (Parcel) null, 1);
        } finally {
            obtain.recycle();
        }
    }

    @Override
    public final void onPlaybackInfo(final int seq, final Bundle bundle) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("androidx.media3.session.IMediaController");
            obtain.writeInt(seq);
            MetadataDecoder.writeParcelable(obtain, bundle);
            this.binder.transact(3002, obtain, (Parcel) null, 1);
        } finally {
            obtain.recycle();
        }
    }

    @Override
    public final void onExtrasChanged(final int seq, final Bundle bundle, final Bundle bundle2) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("androidx.media3.session.IMediaController");
            obtain.writeInt(seq);
            MetadataDecoder.writeParcelable(obtain, bundle);
            MetadataDecoder.writeParcelable(obtain, bundle2);
            this.binder.transact(3013, obtain, (Parcel) null, 1);
        } finally {
            obtain.recycle();
        }
    }

    @Override
    public final void onVideoSizeChanged(final int seq, final List list) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("androidx.media3.session.IMediaController");
            obtain.writeInt(seq);
            // The list goes through MetadataDecoder.writeList instead of writeParcelable.
            MetadataDecoder.writeList(obtain, list);
            this.binder.transact(3016, obtain, (Parcel) null, 1);
        } finally {
            obtain.recycle();
        }
    }

    @Override
    public final void onPlaylistMetadataChanged(final int i, final Bundle bundle) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("androidx.media3.session.IMediaController");
            obtain.writeInt(i);
            MetadataDecoder.writeParcelable(obtain, bundle);
            this.binder.transact(3003, obtain, (Parcel) null, 1);
        } finally {
            obtain.recycle();
        }
    }

    @Override
    public final void onDisconnected() throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("androidx.media3.session.IMediaController");
            // With no arguments, a constant 0 is written in the seq position, so the payload still
            // carries one int after the token.
            obtain.writeInt(0);
            this.binder.transact(3006, obtain, (Parcel) null, 1);
        } finally {
            obtain.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        // Returns the remote binder itself, not a local object.
        return this.binder;
    }

    @Override
    public final void onRepeatModeChanged(final int n) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("androidx.media3.session.IMediaController");
            // Only n is written here, with no seq before it.
            obtain.writeInt(n);
            this.binder.transact(3011, obtain, (Parcel) null, 1);
        } finally {
            obtain.recycle();
        }
    }

    @Override
    public final void onDeviceVolumeChanged(final int seq, final int flags, final int volume) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("androidx.media3.session.IMediaController");
            obtain.writeInt(seq);
            obtain.writeInt(flags);
            obtain.writeInt(volume);
            // Three ints are written in parameter order: seq, flags, volume.
            this.binder.transact(3018, obtain, (Parcel) null, 1);
        } finally {
            obtain.recycle();
        }
    }

    @Override
    public final void onSessionActivityChanged(final int seq, final PendingIntent pendingIntent) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("androidx.media3.session.IMediaController");
            obtain.writeInt(seq);
            // Here a PendingIntent, rather than a Bundle, goes through writeParcelable.
            MetadataDecoder.writeParcelable(obtain, pendingIntent);
            this.binder.transact(3014, obtain, (Parcel) null, 1);
        } finally {
            obtain.recycle();
        }
    }

    @Override
    public final void onQueueChanged(final int seq, final List list) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("androidx.media3.session.IMediaController");
            obtain.writeInt(seq);
            MetadataDecoder.writeList(obtain, list);
            this.binder.transact(3004, obtain, (Parcel) null, 1);
        } finally {
            obtain.recycle();
        }
    }

    @Override
    public final void onCustomLayoutChanged(final int seq, final int resultCode, final Bundle bundle, final String s) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("androidx.media3.session.IMediaController");
            obtain.writeInt(seq);
            // Uses the same layout as onCustomCommand (seq, string, resultCode, bundle); only the
            // transaction code differs.
            obtain.writeString(s);
            obtain.writeInt(resultCode);
            MetadataDecoder.writeParcelable(obtain, bundle);
            this.binder.transact(4002, obtain, (Parcel) null, 1);
        } finally {
            obtain.recycle();
        }
    }

    @Override
    public final void onPlayerStateChanged(final int seq, final Bundle bundle) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("androidx.media3.session.IMediaController");
            obtain.writeInt(seq);
            MetadataDecoder.writeParcelable(obtain, bundle);
            this.binder.transact(3001, obtain, (Parcel) null, 1);
        } finally {
            obtain.recycle();
        }
    }

    @Override
    public final void onShuffleChanged(final int seq, final Bundle bundle, final boolean b) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("androidx.media3.session.IMediaController");
            obtain.writeInt(seq);
            MetadataDecoder.writeParcelable(obtain, bundle);
            // The boolean is sent after the bundle as an int, 1 for true and 0 for false.
            obtain.writeInt(b ? 1 : 0);
            this.binder.transact(3007, obtain, (Parcel) null, 1);
        } finally {
            obtain.recycle();
        }
    }

    @Override
    public final void onPlaybackParametersChanged(final int seq, final Bundle bundle) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("androidx.media3.session.IMediaController");
            obtain.writeInt(seq);
            MetadataDecoder.writeParcelable(obtain, bundle);
            this.binder.transact(3009, obtain, (Parcel) null, 1);
        } finally {
            obtain.recycle();
        }
    }
}
