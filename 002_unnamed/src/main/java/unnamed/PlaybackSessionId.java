package unnamed;

import android.media.metrics.LogSessionId;
import android.os.Build;

/** Represents a playback session ID. */
public final class PlaybackSessionId {
  /** Represents the ID for a playback session created for preloading. */
  public static final PlaybackSessionId PRELOAD;

  public final String name;
  public final SessionIdHolder sessionHolder;

  static {
    new PlaybackSessionId("");
    PRELOAD = new PlaybackSessionId("preload");
  }

  public PlaybackSessionId(String stringId) {
    this.name = stringId;
    // The holder exists only on API 31 and above, where LogSessionId exists, so getSessionId may
    // be called only there.
    sessionHolder = Build.VERSION.SDK_INT >= 31 ? new SessionIdHolder() : null;
  }

  public final synchronized LogSessionId getSessionId() {
    SessionIdHolder holder = this.sessionHolder;
    return (LogSessionId) holder.value;
  }
}
