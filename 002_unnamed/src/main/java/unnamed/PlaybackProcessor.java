package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;

// The processor a media request is for (PlaybackRequest's media shape); nothing built reads it yet. It is also
// the external-player dialog (LiveActivityClickListener kind 4) whose share action is ActionClickListener2 kind
// 7: that dialog's body exists nowhere, so the members kind 7 reads are compile-only.
public class PlaybackProcessor {
    public String title;
    public String url;
    public LinkedHashMap headers;

    public Context getContext() {
        return null;
    }

    public void dispatch(boolean a, boolean b, boolean c) {
    }
}
