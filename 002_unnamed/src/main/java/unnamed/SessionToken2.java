/*
 * Wraps a platform MediaSession.Token in a Parcelable that also carries a SessionBinder controller
 * and a listener, which starts null. Identity rests on the token alone: equals and hashCode
 * delegate to it, and writeToParcel writes only the token, so neither controller nor listener goes
 * into the parcel.
 */
package unnamed;

import android.media.session.MediaSession;
import android.os.Parcel;
import android.os.Parcelable;

public final class SessionToken2 implements Parcelable {
    public static final Parcelable.Creator<SessionToken2> CREATOR =
            new ParcelCreator((byte) 0);
    public final MediaSession.Token token;
    /**
     * Read under this lock by getController.
     */
    public final Object lock = new Object();
    public SessionBinder controller;
    public SessionListener listener;

    public SessionToken2(MediaSession.Token token, SessionBinder controller) {
        this.token = token;
        this.controller = controller;
        this.listener = null;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof SessionToken2)) return false;
        SessionToken2 sessionToken = (SessionToken2) object;
        return this.token.equals(sessionToken.token);
    }

    @Override
    public final int hashCode() {
        return this.token.hashCode();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.token, flags);
    }

    public final SessionBinder getController() {
        synchronized (this.lock) {
            return this.controller;
        }
    }
}
