/*
 * Holds a timeline until a real source is assigned to the public source field, then forwards
 * period creation, release and timeline updates to that source.
 */
package unnamed;

import java.io.IOException;

/**
 * Delegates period handling to {@link #source} once it has been set, and reports a pending error
 * before the base class's own prepare error.
 */
public final class LazyMediaSource extends ForwardingOwner {

  public final EventDispatcher eventDispatcher;

  public ForwardingOwner source;
  public PlaybackItem timeline;
  public IOException pendingError;

  public LazyMediaSource(PlaybackItem timeline) {
    this.timeline = timeline;
    this.eventDispatcher = new EventDispatcher(this, false);
  }

  @Override
  public PlaybackItem getTimeline() {
    return timeline;
  }

  @Override
  public void maybeThrowPrepareError() {
    try {
      // A stored pendingError wins over the base class check, and rethrow lets this checked
      // IOException escape a method that declares none.
      if (pendingError != null) {
        throw pendingError;
      }
      super.maybeThrowPrepareError();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public PlaybackPeriod createPeriod(
      final PeriodId periodId,
      final BufferAllocator allocator,
      final long startPositionUs) {
    // source must already be set, because neither this method nor releasePeriod checks it for
    // null.
    return source.createPeriod(periodId, allocator, startPositionUs);
  }

  @Override
  public void releasePeriod(PlaybackPeriod mediaPeriod) {
    source.releasePeriod(mediaPeriod);
  }

  @Override
  public void setTimeline(PlaybackItem timeline) {
    this.timeline = timeline;
    // The timeline is stored even with no source yet, so getTimeline reflects it at once.
    if (source != null) {
      source.setTimeline(timeline);
    }
  }

  @Override
  public void onChildSourceInfo(
      Object id, Request2 mediaSource, PlaybackError timeline) {
    // Only the third argument is used; id and mediaSource are ignored.
    refreshInfo(timeline);
  }

  @Override
  public boolean canUpdateTimeline(PlaybackItem timeline) {
    // With no source attached, any timeline update is accepted.
    return source == null || source.canUpdateTimeline(timeline);
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
