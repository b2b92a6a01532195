/*
 * Holds a player's collaborators together with a static table describing the mpv properties it
 * handles. The constructor wires the context, handler and event bus into an ObserverRegistry and
 * builds three ObserverBlock entries, each pairing a number with an observer. PROPERTIES lists
 * property names, each with an int and up to five callback slots left null where unused, and
 * createDoubleProperty is the shared builder for the video scale and pan entries. observeProperty
 * only reads the event bus counter on the calling side and posts a PropertyTask to the context
 * carrying the name, that counter value and the callback.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class MpvPlayer implements Player {
  public final Context2 context;
  public final Handler2 handler;
  public final Logger logger;
  public final Clock2 timeSource;
  public final Clock2 clock;
  public final CollectBinding eventBus;
  public final ObserverRegistry observerRegistry;
  public final ObserverBlock[] observerBlocks;
  public boolean ready = false;

  public MpvPlayer(Context2 context, Handler2 handler, Logger logger, Clock2 timeSource, Clock2 clock, CollectBinding eventBus) {
    this.context = context;
    this.handler = handler;
    this.logger = logger;
    this.timeSource = timeSource;
    this.clock = clock;
    this.eventBus = eventBus;
    this.observerRegistry = new ObserverRegistry(context, handler, eventBus);
    // The first two blocks wrap ContextObserver instances over the player's context, differing
    // only in their byte; the third uses an ObserverFactory that holds this player, and since it
    // is built last in the constructor every final field it could reach is already assigned.
    this.observerBlocks = new ObserverBlock[] {
        new ObserverBlock(6, new ContextObserver(context, (byte) 1)),
        new ObserverBlock(20, new ContextObserver(context, (byte) 2)),
        new ObserverBlock(18, new ObserverFactory((byte) 10, this))
    };
  }

  /**
   * Gives the first and fourth callback slots DoubleFormatter instances over the same name, with
   * bytes 3 and 4, sets the int to 5 and leaves the other three slots null; it serves the
   * video-scale-x, video-scale-y, video-pan-x and video-pan-y entries.
   */
  public static MpvProperty createDoubleProperty(String name) {
    return new MpvProperty(name, 5,
        new DoubleFormatter(name, (byte) 3),
        null,
        null,
        new DoubleFormatter(name, (byte) 4),
        null);
  }

  /**
   * Built once at class load. Entries made with the full constructor spell out all five slots,
   * while MpvProperty.of and MpvProperty.readOnly take fewer callbacks. The secondary-sub-bitmap
   * entry matches sub-bitmap except that its TypedCallbacks get true instead of false. Speed,
   * pitch, volume and the delay and loop entries all share a PropertyDoubleGetter with byte 22,
   * and the four list entries at the end carry the int 0 with no callbacks.
   */
  public static final MpvProperty[] PROPERTIES = new MpvProperty[] {
      new MpvProperty("sub-bitmap/id", 4,
          new TypedCallback((byte) 7, false),
          new TypedCallback((byte) 8, false),
          null, null, null),
      new MpvProperty("secondary-sub-bitmap/id", 4,
          new TypedCallback((byte) 7, true),
          new TypedCallback((byte) 8, true),
          null, null, null),
      MpvProperty.of("motion-interpolation-info/supported",
          new PropertyBoolGetter((byte) 2),
          new PropertyDoubleGetter((byte) 23)),
      new MpvProperty("time-pos", 5,
          null, null, null,
          new PropertyGetter((byte) 2), null),
      new MpvProperty("duration/full", 5,
          new PropertyGetter((byte) 13),
          null, null,
          new PropertyGetter((byte) 24),
          null),
      MpvProperty.of("media-live",
          new PropertyGetter((byte) 28),
          new PropertyGetter((byte) 29)),
      MpvProperty.of("seekable",
          new PropertyBoolGetter((byte) 0),
          new PropertyBoolGetter((byte) 1)),
      new MpvProperty("demuxer-cache-time", 5,
          new PropertyFormatter(
              new PropertyBoolGetter((byte) 3), (byte) 1),
          null, null,
          new ImportCallback((byte) 9,
              new PropertyBoolGetter((byte) 4)),
          null),
      new MpvProperty("demuxer-cache-duration", 5,
          new PropertyFormatter(
              new PropertyBoolGetter((byte) 5), (byte) 1),
          null, null,
          new ImportCallback((byte) 9,
              new PropertyBoolGetter((byte) 6)),
          null),
      MpvProperty.readOnly("demuxer-cache-state",
          new PropertyBoolGetter((byte) 7)),
      MpvProperty.of("pause", null,
          new ImportCallback((byte) 10,
              new PropertyBoolGetter((byte) 8))),
      MpvProperty.readOnly("speed", new PropertyDoubleGetter((byte) 22)),
      MpvProperty.readOnly("pitch", new PropertyDoubleGetter((byte) 22)),
      MpvProperty.readOnly("volume", new PropertyDoubleGetter((byte) 22)),
      MpvProperty.readOnly("audio-delay", new PropertyDoubleGetter((byte) 22)),
      MpvProperty.readOnly("sub-delay", new PropertyDoubleGetter((byte) 22)),
      MpvProperty.readOnly("secondary-sub-delay", new PropertyDoubleGetter((byte) 22)),
      MpvProperty.readOnly("loop-file", new PropertyDoubleGetter((byte) 22)),
      MpvProperty.of("paused-for-cache", null,
          new PropertyDoubleGetter((byte) 24)),
      MpvProperty.of("disc-navigation-active",
          new PropertyDoubleGetter((byte) 25),
          new PropertyDoubleGetter((byte) 26)),
      MpvProperty.of("disc-menu-active",
          new PropertyDoubleGetter((byte) 27),
          new PropertyDoubleGetter((byte) 28)),
      MpvProperty.of("disc-menu-supported",
          new PropertyDoubleGetter((byte) 29),
          new PropertyGetter((byte) 0)),
      new MpvProperty("chapter", 4,
          new PropertyGetter((byte) 1),
          new PropertyGetter((byte) 3),
          null, null, null),
      new MpvProperty("current-edition", 4,
          new PropertyGetter((byte) 4),
          new PropertyGetter((byte) 5),
          null, null, null),
      new MpvProperty("width", 4,
          new PropertyFormatter(
              new PropertyGetter((byte) 6), (byte) 2),
          new ImportCallback((byte) 11,
              new PropertyGetter((byte) 7)),
          null, null, null),
      new MpvProperty("height", 4,
          new PropertyFormatter(
              new PropertyGetter((byte) 8), (byte) 2),
          new ImportCallback((byte) 11,
              new PropertyGetter((byte) 9)),
          null, null, null),
      new MpvProperty("video-params/aspect", 5,
          new PropertyFormatter(
              new PropertyGetter((byte) 10), (byte) 1),
          null, null,
          new ImportCallback((byte) 9,
              new PropertyGetter((byte) 11)),
          null),
      MpvProperty.readOnly("video-aspect-override",
          new PropertyGetter((byte) 12)),
      new MpvProperty("video-params/rotate", 4,
          new PropertyFormatter(
              new PropertyGetter((byte) 14), (byte) 2),
          new ImportCallback((byte) 11,
              new PropertyGetter((byte) 15)),
          null, null, null),
      MpvProperty.of("current-tracks/video/albumart",
          new PropertyFormatter(
              new PropertyGetter((byte) 16), (byte) 0),
          new ImportCallback((byte) 8,
              new PropertyGetter((byte) 17))),
      new MpvProperty("osd-dimensions", 1,
          new PropertyGetter((byte) 18),
          null, null, null,
          new PropertyGetter((byte) 19)),
      createDoubleProperty("video-scale-x"),
      createDoubleProperty("video-scale-y"),
      createDoubleProperty("video-pan-x"),
      createDoubleProperty("video-pan-y"),
      MpvProperty.readOnly("android-video-surface-transform",
          new PropertyGetter((byte) 20)),
      MpvProperty.of("android-video-surface-transform-active",
          new PropertyFormatter(
              new PropertyGetter((byte) 21), (byte) 0),
          new ImportCallback((byte) 8,
              new PropertyGetter((byte) 22))),
      new MpvProperty("current-vo", 1,
          new PropertyGetter((byte) 23),
          null, null, null,
          new PropertyGetter((byte) 25)),
      new MpvProperty("android-video-surface-frame", 1,
          new PropertyGetter((byte) 26),
          null, null, null,
          new PropertyGetter((byte) 27)),
      new MpvProperty("chapter-list", 0, null, null, null, null, null),
      new MpvProperty("edition-list", 0, null, null, null, null, null),
      new MpvProperty("track-list", 0, null, null, null, null, null),
      new MpvProperty("user-data", 0, null, null, null, null, null)
  };

  /**
   * The counter is read when this method is called, not when the task runs, so the posted task
   * carries the event bus value as it stood at the moment of the request; the observation work
   * itself happens inside PropertyTask.
   */
  public final void observeProperty(String name, PropertyObserver callback) {
    long gen = ((AtomicLong) eventBus.counter).get();
    context.post(new PropertyTask(this, name, gen, callback, (byte) 2));
  }
}
