/*
 * SessionFactory configuration that holds a session context, settings, two handler holders and
 * eight listener holders, all final and set once by the constructor. The no-argument constructor
 * leaves all twelve null, so code that reads these fields has to handle null.
 */
package unnamed;

public final class SessionConfig implements SessionFactory {
    public final HandlerHolder primaryHandler;
    public final ListenerHolder2 primaryListener;
    public final HandlerHolder secondaryHandler;
    public final ListenerHolder2 secondaryListener;
    public final ListenerHolder2 tertiaryListener;
    public final SessionContext context;
    public final ListenerHolder2 clock;
    public final ListenerHolder2 scheduler;
    public final ListenerHolder2 tracker;
    public final ListenerHolder2 retryPolicy;
    public final SessionSettings settings;
    public final ListenerHolder2 logger;
    public boolean initialized = false;

    /**
     * Parameters follow this order, not the order the fields are declared in: context, settings,
     * primary handler, primary listener, secondary handler, secondary listener, tertiary listener,
     * clock, scheduler, tracker, retry policy, logger. Eight of them share the type
     * ListenerHolder2, so swapped arguments still compile.
     */
    public SessionConfig(SessionContext sessionContext, SessionSettings sessionSettings, HandlerHolder handlerHolder, ListenerHolder2 listenerHolder2, HandlerHolder handlerHolder2, ListenerHolder2 listenerHolder22, ListenerHolder2 listenerHolder23, ListenerHolder2 listenerHolder24, ListenerHolder2 listenerHolder25, ListenerHolder2 listenerHolder26, ListenerHolder2 listenerHolder27, ListenerHolder2 listenerHolder28) {
        this.context = sessionContext;
        this.settings = sessionSettings;
        this.primaryHandler = handlerHolder;
        this.primaryListener = listenerHolder2;
        this.secondaryHandler = handlerHolder2;
        this.secondaryListener = listenerHolder22;
        this.tertiaryListener = listenerHolder23;
        this.clock = listenerHolder24;
        this.scheduler = listenerHolder25;
        this.tracker = listenerHolder26;
        this.retryPolicy = listenerHolder27;
        this.logger = listenerHolder28;
    }

    public SessionConfig() {
        this(null, null, null, null, null, null, null, null, null, null, null, null);
    }

    @Override
    public final SessionResult create(SessionRequest sessionRequest, SessionOptions sessionOptions, SessionCallback sessionCallback) {
        return null;
    }
}
