/*
 * Posted with a generation number and a tap time, and stores that tap time on a SubtitleConfig
 * only if nothing has superseded it. run compares its generation with the manager's current
 * counter, so a task queued before the counter moved does nothing. It also needs the manager
 * active, the feature flag on and a player present. After storing the anchor, it logs the values
 * and calls onAnchorChanged.
 */
package unnamed;

import android.util.Log;

/** Records the tap time as the subtitle timeline anchor while its generation is still current. */
public final class AnchorTask
    implements Runnable {

  public final long generation;
  public final long tapUs;
  public final SubtitleConfig subtitleManager;

  @Override
  public final void run() {
    SubtitleConfig manager = subtitleManager;
    long submittedGeneration = generation;
    long captured = tapUs;
    if (submittedGeneration != manager.generation.get() || !manager.active || !FeatureFlags.isEnabled()) {
      return;
    }
    VideoPlayer playback = manager.player;
    if (playback == null) {
      return;
    }
    // The position feeds only the log line and is clamped so it is never negative.
    long positionMs = Math.max(0L, playback.getCurrentPosition());
    manager.anchorTapUs = captured;
    Log.i(
        "AiSubtitle",
        StringHelper.build(submittedGeneration, "timelineAnchor generation=", " mediaMs=")
            .append(positionMs)
            .append(" tapUs=")
            .append(captured)
            .append(" engineReady=")
            .append(manager.engineReady)
            .toString());
    // Runs after anchorTapUs is written, so the change handler sees the new anchor.
    manager.onAnchorChanged();
  }

  public AnchorTask(SubtitleConfig manager, long generation, long us) {
    this.subtitleManager = manager;
    this.generation = generation;
    this.tapUs = us;
  }
}
