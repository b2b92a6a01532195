/*
 * Builds the whole object graph for a player session in one constructor. Shared pieces are made
 * once and the same instances go to every component that takes them: a Registry, a Toolkit, a
 * ParserList, an EventChannel, the caller's Handler and one PlaybackParamsHolder. State held in
 * those objects is therefore seen by all of their users. Components are created in dependency
 * order, each after the objects it takes, ending with AppCore and SettingsFacade. Results are
 * exposed as public final fields, while intermediate objects live only in the constructor or in
 * the components that received them.
 */
package unnamed;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;

/**
 * Creates and wires the components.
 */
public final class AppContainer {

    public final SourceFactory sourceFactory;
    public final PlaybackParamsSender paramsSender;
    public final StateStore historyStore;
    public final SessionManager sessionManager;
    public final EventChannel events;
    public final TrackSelectorDelegate trackSelector;
    public final Registry registry;
    public final NetworkMonitor networkMonitor;
    public final PlaybackParamsHolder playbackParams;
    public final Tracker tracker;
    public final PlaybackRouter playbackRouter;
    public final Scheduler scheduler;
    public final StateStore queueStore;
    public final Dispatcher2 dispatcher;
    public final PlaybackControls playbackControls;
    public final SecondaryTextSelector textSelector;
    public final TextSelectionStore textSelection;
    public final PlayerConfig playerConfig;
    public final ResultHolder resultHolder;
    public final ChapterList chapters;
    public final EditionList editions;
    public final Holder holder;
    public final PlayerContainer playerContainer;
    public final SettingsStore settingsStore;
    public final AppCore core;
    public final SettingsFacade settings;
    public final CollectBinding collectBinding;
    public final DisplayTracker displayTracker;
    public final CollectBinding detailBinding;

    /**
     * Takes the Android Context, the session, a holder whose source may be null, and a Handler
     * whose looper is reused below. ActionCallback, TrackFactory, Subscription and Logger receive
     * this container before construction ends. Any of its final fields assigned later are still
     * null when their constructors run, so moving an assignment changes what they can see at that
     * point.
     */
    public AppContainer(Context context, PlayerSession session,
                 MediaSourceHolder2 sourceHolder, Handler handler) {
        registry = new Registry();
        collectBinding = new CollectBinding((byte) 25);
        Toolkit toolkit = new Toolkit();
        sourceFactory = new SourceFactory(context, sourceHolder);
        ParserList parserList = new ParserList(registry, toolkit, (byte) 24);
        DeathCallback deathCallback = new DeathCallback(session);
        // A second DeathCallback, built with the no-argument constructor, whose kind is set right
        // after. It is shared by SettingsStore and SettingsFacade.
        DeathCallback metadataCallback = new DeathCallback();
        metadataCallback.kind = MediaMetadata2.DEFAULT;
        queueStore = new StateStore(registry);
        ProgressListener2 progressListener = new ProgressListener2(
                new Handler(handler.getLooper(), null));
        ActionCallback actionCallback = new ActionCallback(this, session, (byte) 3);
        Clock2 clock1 = new Clock2(session, (byte) 1);
        dispatcher = new Dispatcher2(registry, sourceFactory, progressListener,
                actionCallback, clock1);
        Clock2 clock2 = new Clock2(session, (byte) 8);
        paramsSender = new PlaybackParamsSender(parserList, clock2);
        historyStore = new StateStore(registry);
        events = new EventChannel();
        sessionManager = new SessionManager(registry, toolkit, collectBinding, events, handler);
        TrackFactory trackFactory = new TrackFactory(this, toolkit, (byte) 1);
        Provider provider1 = new Provider((byte) 8, events);
        Provider provider2 = new Provider((byte) 9, sourceFactory);
        TrackPolicy trackPolicy = new TrackPolicy(session);
        trackSelector = new TrackSelectorDelegate(
                paramsSender, historyStore, trackFactory, provider1, provider2, trackPolicy);
        displayTracker = new DisplayTracker(
                registry, deathCallback,
                (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE));
        Subscription subscription = new Subscription(this, session);
        Clock2 clock3 = new Clock2(session, (byte) 5);
        Updater updater = new Updater(displayTracker, (byte) 1);
        playbackRouter = new PlaybackRouter(registry, parserList, subscription, clock3, updater);
        networkMonitor = new NetworkMonitor(context, handler, deathCallback);
        // One PlaybackParamsHolder is filled with defaults: normal speed, the default playlist
        // type, repeat 1, shuffle off, rate 1.0 and start index -1. The same object goes to
        // PanelBinding, both SessionFactory instances, the second ParserList, GridBinding and
        // EngineOptions, so a change made through any of them is seen by all.
        PlaybackParamsHolder pp = new PlaybackParamsHolder();
        pp.speedMode = PlaybackSpeed.NORMAL;
        pp.playlistType = DefaultPlaylist.DEFAULT;
        pp.repeat = 1;
        pp.shuffle = false;
        pp.rate = 1.0F;
        pp.startIndex = -1;
        playbackParams = pp;
        tracker = new Tracker();
        scheduler = new Scheduler(deathCallback);
        resultHolder = new ResultHolder();
        chapters = new ChapterList(parserList, events);
        editions = new EditionList(parserList);
        holder = new Holder((byte) 5);
        settingsStore = new SettingsStore(parserList, metadataCallback, (byte) 7);
        // PlaybackControls must exist before the ControlsWrapper, the second PanelBinding,
        // PlayerConfig and Context2 that take it.
        playbackControls = new PlaybackControls(historyStore,
                new PanelBinding(toolkit, events, parserList, holder, pp, (byte) 16),
                sourceHolder, context.getContentResolver());
        textSelector = new SecondaryTextSelector(deathCallback, parserList,
                new ControlsWrapper((byte) 3, playbackControls));
        textSelection = new TextSelectionStore(events, textSelector, scheduler,
                new Clock2(session, (byte) 2));
        PanelBinding panelBinding = new PanelBinding(
                sourceFactory, pp, playbackControls, trackSelector, displayTracker, (byte) 15);
        // When the holder carries no source, a DefaultSource is made instead, with options whose
        // name is set to the empty string. The Wrapper below therefore always gets a non-null
        // source.
        Source source = sourceHolder.source;
        if (source == null) {
            SourceOptions options = new SourceOptions();
            options.name = "";
            source = new DefaultSource(context, options);
        }
        Wrapper wrapper = new Wrapper(source);
        SessionFactory sessionFactory = new SessionFactory(session, pp);
        // PlayerConfig is filled field by field rather than through a constructor. Its limit is
        // set to -1, and it is exposed as playerConfig.
        PlayerConfig config = new PlayerConfig();
        config.registry = registry;
        config.historyStore = historyStore;
        config.events = events;
        config.controls = playbackControls;
        config.networkMonitor = networkMonitor;
        config.queueStore = queueStore;
        config.collectBinding = collectBinding;
        config.factory = new ProviderFactory((byte) 10, panelBinding);
        config.sessionFactory = sessionFactory;
        config.wrapper = wrapper;
        config.limit = -1;
        playerConfig = config;
        DeathCallback deathCallback2 = new DeathCallback(holder);
        ParserList parserList2 = new ParserList(pp, session, (byte) 23);
        detailBinding = new CollectBinding((byte) 27, holder, events, deathCallback2, parserList2, false);
        CollectBinding listBinding = new CollectBinding(
                (byte) 26, parserList, events, scheduler, textSelection, false);
        playerContainer = new PlayerContainer(events, historyStore, parserList,
                new GridBinding(toolkit, session, pp, tracker, holder, listBinding, (byte) 12));
        // A second SessionFactory over the same session and params, separate from the one in
        // PlayerConfig; this one goes only to Context2.
        SessionFactory sessionFactory2 = new SessionFactory(session, pp);
        Context2 context2 = new Context2(
                tracker, holder, deathCallback2, events, resultHolder, chapters, editions,
                playbackControls, playerContainer, textSelector, scheduler, textSelection,
                listBinding, networkMonitor, queueStore, settingsStore, sessionFactory2);
        Logger logger = new Logger((byte) 6, this);
        Clock2 clock4 = new Clock2(session, (byte) 6);
        Clock2 clock5 = new Clock2(session, (byte) 7);
        // MpvPlayer takes the handler read from Context2 after Context2 is built, plus two more
        // Clock2 instances and the top-level collectBinding.
        MpvPlayer mpvPlayer = new MpvPlayer(
                context2, context2.handler, logger, clock4, clock5, collectBinding);
        // EngineOptions gathers the components AppCore takes, and AppCore is created only once
        // every one of them is assigned.
        EngineOptions opts = new EngineOptions(0);
        opts.sourceFactory = sourceFactory;
        opts.parserList = parserList;
        opts.paramsSender = paramsSender;
        opts.playbackParams = pp;
        opts.networkMonitor = networkMonitor;
        opts.session = session;
        opts.playbackRouter = playbackRouter;
        opts.dispatcher = dispatcher;
        opts.playbackControls = playbackControls;
        opts.textSelector = textSelector;
        opts.displayTracker = displayTracker;
        opts.trackSelector = trackSelector;
        core = new AppCore(context, session, registry, toolkit, mpvPlayer, queueStore, opts);
        settings = new SettingsFacade(holder, events, chapters, editions,
                textSelector, scheduler, displayTracker, metadataCallback, (byte) 2);
    }
}
