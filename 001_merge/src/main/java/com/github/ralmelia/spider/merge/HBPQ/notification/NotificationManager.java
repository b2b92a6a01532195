/*
 * Declares the binder interface for posting and cancelling notifications. Proxies write its
 * descriptor as the interface token of every call.
 */
package com.github.ralmelia.spider.merge.HBPQ.notification;

import android.app.Notification;
import android.os.IInterface;
import android.os.RemoteException;

import com.github.ralmelia.spider.merge.HBPQ.android.Decoder;

public interface NotificationManager extends IInterface {
    short[] encodedDescriptor = new short[] { 1018, 1013, 1023, 1001, 1012, 1010, 1023, 959, 1000, 1006, 1003, 1003, 1012, 1001, 1007, 959, 1005, 943, 959, 1018, 1003, 1003, 959, 978, 981, 1012, 1007, 1010, 1021, 1010, 1016, 1018, 1007, 1010, 1012, 1013, 968, 1010, 1023, 1022, 984, 1011, 1018, 1013, 1013, 1022, 1015 };
    /**
     * Interface fields are implicitly static and final, so this decodes once when the interface
     * initializes. Every '$' in the decoded text becomes '.'.
     */
    String DESCRIPTOR = Decoder.decode(encodedDescriptor, 0, 47, 923).replace('$', '.');

    void cancel(String s, int i, String s1) throws RemoteException;

    void cancelAll(String s) throws RemoteException;

    void notify(String s, int i, String s1, Notification notification) throws RemoteException;
}
