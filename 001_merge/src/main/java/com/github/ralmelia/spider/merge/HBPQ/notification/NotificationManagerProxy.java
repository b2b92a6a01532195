/*
 * Implements NotificationManager over a remote IBinder. Each call packs the descriptor token and
 * its arguments into a pooled Parcel and sends it with its own transaction code: notify 1, cancel
 * 2, cancelAll 3.
 */
package com.github.ralmelia.spider.merge.HBPQ.notification;

import android.app.Notification;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class NotificationManagerProxy implements com.github.ralmelia.spider.merge.HBPQ.notification.NotificationManager {
    public final IBinder remote;

    public NotificationManagerProxy(IBinder iBinder) {
        remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    public final void cancel(String str, int i, String str2) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            // Arguments must stay in this order because the receiving side reads the Parcel
            // sequentially.
            obtain.writeInterfaceToken(NotificationManager.DESCRIPTOR);
            obtain.writeString(str);
            obtain.writeInt(i);
            obtain.writeString(str2);
            // Flag 1 is IBinder.FLAG_ONEWAY and the reply Parcel is null, so the call returns
            // without waiting and nothing comes back from the remote side.
            remote.transact(2, obtain, null, 1);
        } finally {
            // Recycling in finally returns the Parcel to the pool even when transact throws.
            obtain.recycle();
        }
    }

    public final void cancelAll(String str) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(NotificationManager.DESCRIPTOR);
            obtain.writeString(str);
            remote.transact(3, obtain, null, 1);
        } finally {
            obtain.recycle();
        }
    }

    public final void notify(String str, int i, String str2, Notification notification) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(NotificationManager.DESCRIPTOR);
            obtain.writeString(str);
            obtain.writeInt(i);
            obtain.writeString(str2);
            // A leading 1 or 0 tells the receiver whether a Notification follows, which keeps null
            // distinct from a written object. Flags 0 writes the object with no special handling.
            if (notification != null) {
                obtain.writeInt(1);
                notification.writeToParcel(obtain, 0);
            } else {
                obtain.writeInt(0);
            }
            remote.transact(1, obtain, null, 1);
        } finally {
            obtain.recycle();
        }
    }
}
