/*
 * Forwards PlayerService calls to a remote Binder object as synchronous transactions under the
 * support-library media session interface token. Each method obtains a request and a reply Parcel
 * and writes the token, plus a callback binder for the listener calls. It then sends a fixed
 * transaction code, lets readException rethrow any exception the remote side reported, reads its
 * result and recycles both parcels in a finally block. The remote field must be set before any
 * call, and asBinder returns that same object.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MediaSessionProxy implements PlayerService {

    /**
     * Target of every transact; if it is null, each call throws NullPointerException after the
     * parcels are obtained, and finally still recycles them.
     */
    public IBinder remote;

    @Override // unnamed.PlayerService
    public final void registerListener(ControllerCallback callback) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            // The cast requires the callback to be a BinderBase; any other implementation throws
            // ClassCastException before anything is sent.
            parcelObtain.writeStrongBinder((BinderBase) callback);
            // Flags 0 makes this a blocking two-way call, so the reply parcel is filled by the
            // time transact returns.
            if (!this.remote.transact(4, parcelObtain, parcelObtain2, 0)) {
                int i = ErrorCodes.code;
            }
            // Must come before any read from the reply: it consumes the exception header and
            // rethrows a remote failure here instead of letting it be read as data.
            parcelObtain2.readException();
        } finally {
            // Recycled in finally so the pooled parcels are returned on both normal and
            // exceptional exits; neither may be touched afterwards.
            parcelObtain2.recycle();
            parcelObtain.recycle();
        }
    }

    @Override // unnamed.PlayerService
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override // unnamed.PlayerService
    public final t62 getSession() throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            if (!this.remote.transact(28, parcelObtain, parcelObtain2, 0)) {
                int i = ErrorCodes.code;
            }
            parcelObtain2.readException();
            // The reply starts with a presence flag: 0 yields null, and any other value means a
            // t62 follows and is read through its CREATOR.
            return parcelObtain2.readInt() != 0 ? t62.CREATOR.createFromParcel(parcelObtain2) : null;
        } finally {
            parcelObtain2.recycle();
            parcelObtain.recycle();
        }
    }

    @Override // unnamed.PlayerService
    public final void unregisterListener(ControllerCallback callback) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            parcelObtain.writeStrongBinder((BinderBase) callback);
            // Same request shape as registerListener, but with code 3 instead of 4.
            if (!this.remote.transact(3, parcelObtain, parcelObtain2, 0)) {
                int i = ErrorCodes.code;
            }
            parcelObtain2.readException();
        } finally {
            parcelObtain2.recycle();
            parcelObtain.recycle();
        }
    }

    @Override // unnamed.PlayerService
    public final int getVolume() throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            if (!this.remote.transact(47, parcelObtain, parcelObtain2, 0)) {
                int i = ErrorCodes.code;
            }
            parcelObtain2.readException();
            // The int from the reply is returned unchanged, with no range check.
            return parcelObtain2.readInt();
        } finally {
            parcelObtain2.recycle();
            parcelObtain.recycle();
        }
    }

    @Override // unnamed.PlayerService
    public final int getState() throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            if (!this.remote.transact(37, parcelObtain, parcelObtain2, 0)) {
                int i = ErrorCodes.code;
            }
            parcelObtain2.readException();
            return parcelObtain2.readInt();
        } finally {
            parcelObtain2.recycle();
            parcelObtain.recycle();
        }
    }

    @Override // unnamed.PlayerService
    public final boolean isPlaying() throws RemoteException {
        boolean z = false;
        Parcel parcelObtain = Parcel.obtain();
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            if (!this.remote.transact(45, parcelObtain, parcelObtain2, 0)) {
                int i = ErrorCodes.code;
            }
            parcelObtain2.readException();
            // Any non-zero int maps to true, so 1 and 2 both give true and only 0 gives false.
            if (parcelObtain2.readInt() != 0) {
                z = true;
            }
            return z;
        } finally {
            parcelObtain2.recycle();
            parcelObtain.recycle();
        }
    }
}
