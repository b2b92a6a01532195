/*
 * Runnable that packs one of several session operations into five untyped fields plus a kind byte,
 * and in run() casts the fields back according to kind. Kind 3 answers a children request, paged
 * when the extras carry a valid page and page size. Kind 2 answers a root request and collects
 * custom browser actions. Any kind outside 0 to 3 registers a subscription. Kinds 0 and 1 deliver
 * a lookup value or error only while that lookup is still the current one. The browse branches
 * look up the controller first and answer with null or an empty result when it is unknown or lacks
 * the needed command.
 */
package unnamed;

import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.util.LruCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

public final class BrowseTask implements Runnable {
    /**
     * Selects the branch in run(), and with it the runtime type each other field must have; a
     * value outside 0 to 3 runs the subscribe branch.
     */
    public final byte kind;

    public final Object host;

    public final Object clientKey;

    public final Object callback;

    /**
     * Holds the request Bundle for kind 3 and the subscribe branch, the RootCallback for kind 2,
     * the found String value for kind 0 and the Exception for kind 1.
     */
    public final Object extras;

    /**
     * Holds the parent id or lookup key String in most branches, but the AtomicReference passed on
     * with the root result for kind 2.
     */
    public final Serializable parentId;

    /**
     * Always builds a kind 3 children request.
     */
    public BrowseTask(final ServiceHost host, final ClientKey clientKey, final ResultHandler callback, final Bundle extras, final String parentId) {
        this.kind = 3;
        this.host = host;
        this.clientKey = clientKey;
        this.callback = callback;
        this.extras = extras;
        this.parentId = parentId;
    }

    /**
     * Here parentId comes before extras, unlike the five-argument constructor; the objects passed
     * must match the casts of the branch that kind selects, or run() throws ClassCastException.
     */
    public BrowseTask(final Object host, final Object clientKey, final Object callback, final Serializable parentId, final Object extras, final byte kind) {
        this.kind = kind;
        this.host = host;
        this.clientKey = clientKey;
        this.callback = callback;
        this.parentId = parentId;
        this.extras = extras;
    }

    @Override
    public final void run() {
        final byte kind = this.kind;
        ArrayList collection = null;
        switch (kind) {
            // Subscribe branch: the controller must be known, its callback must be a
            // ChildrenChangeNotifier and command 50005 must be granted; otherwise the sink gets
            // null and nothing is registered.
            default: {
                final ServiceHost host = (ServiceHost) this.host;
                final ClientKey clientKey = (ClientKey) this.clientKey;
                final ResultSink2 resultSink = (ResultSink2) this.callback;
                final String s = (String) this.parentId;
                final Bundle bundle = (Bundle) this.extras;
                final TrackMap controllers = host.controllers;
                final ControllerInfo controller = controllers.find(clientKey);
                if (controller == null) {
                    resultSink.sendResult(null);
                    return;
                }
                if (!(controller.callback instanceof ChildrenChangeNotifier)) {
                    resultSink.sendResult(null);
                    return;
                }
                if (!controllers.hasCommand(controller, 50005)) {
                    resultSink.sendResult(null);
                    return;
                }
                final ChildrenChangeNotifier childrenChangeNotifier = (ChildrenChangeNotifier) controller.callback;
                // The request is queued under the notifier's lock before subscribe is issued, so
                // it is already recorded when the session starts handling the subscription.
                synchronized (childrenChangeNotifier.lock) {
                    childrenChangeNotifier.pendingCallbacks.add(new BrowseItemRequest(controller, controller.userInfo, s, bundle, resultSink));
                }
                final ExtrasBundle params = BundleMapper.fromBundle(host.session.context, bundle);
                host.session.subscribe(controller, s, params);
                final int state = FutureUtils.state;
                return;
            }
            // Children request: needs a known controller and command 50003, otherwise the handler
            // gets null.
            case 3: {
                final DirectExecutor instance = DirectExecutor.INSTANCE;
                final ServiceHost host2 = (ServiceHost) this.host;
                final ClientKey clientKey2 = (ClientKey) this.clientKey;
                final ResultHandler resultHandler = (ResultHandler) this.callback;
                final Bundle bundle2 = (Bundle) this.extras;
                final String s2 = (String) this.parentId;
                final LibrarySession session = host2.session;
                final TrackMap controllers2 = host2.controllers;
                final ControllerInfo controller2 = controllers2.find(clientKey2);
                if (controller2 == null) {
                    resultHandler.sendResult(null);
                    return;
                }
                if (!controllers2.hasCommand(controller2, 50003)) {
                    resultHandler.sendResult(null);
                    return;
                }
                ExtrasBundle params = null;
                if (bundle2 != null) {
                    // The session's class loader is set before reading so parcelables in the
                    // extras can be unmarshalled; a BadParcelableException skips paging and keeps
                    // whatever params were already built.
                    bundle2.setClassLoader(session.context.getClassLoader());
                    try {
                        final int page = bundle2.getInt("android.media.browse.extra.PAGE");
                        final int pageSize = bundle2.getInt("android.media.browse.extra.PAGE_SIZE");
                        params = BundleMapper.fromBundle(session.context, bundle2);
                        // getInt returns 0 for a missing key, so extras without paging keys give
                        // pageSize 0 and fall through to the unpaged request, while page 2 with
                        // size 20 is sent as is.
                        if (page >= 0 && pageSize > 0) {
                            final FutureTask2 future = FutureUtils.transform(host2.session.getChildren(controller2, s2, page, pageSize, params), new PageMapper((byte) 1, host2));
                            future.addListener(new ResultCallbackWrapper(future, resultHandler, (byte) 1), instance);
                            return;
                        }
                    } catch (final BadParcelableException ex) {
                        // fall back to an unpaged request
                    }
                }
                // Unpaged request: page 0 with Integer.MAX_VALUE as the page size; params is null
                // when there were no extras or reading them failed before fromBundle returned.
                final FutureTask2 future2 = FutureUtils.transform(host2.session.getChildren(controller2, s2, 0, Integer.MAX_VALUE, params), new PageMapper((byte) 1, host2));
                future2.addListener(new ResultCallbackWrapper(future2, resultHandler, (byte) 1), instance);
                return;
            }
            // Root request: requires command 50000, while whether 50005 is granted is only
            // recorded and passed on with the result.
            case 2: {
                final ServiceHost host3 = (ServiceHost) this.host;
                final ClientKey clientKey3 = (ClientKey) this.clientKey;
                final Bundle bundle3 = (Bundle) this.callback;
                final AtomicReference atomicReference = (AtomicReference) this.parentId;
                final RootCallback rootCallback = (RootCallback) this.extras;
                final LibrarySession session2 = host3.session;
                final TrackMap controllers3 = host3.controllers;
                final ControllerInfo controller3 = controllers3.find(clientKey3);
                if (controller3 == null) {
                    rootCallback.sendEmpty();
                    return;
                }
                if (!controllers3.hasCommand(controller3, 50000)) {
                    rootCallback.sendEmpty();
                    return;
                }
                final boolean subscribeAllowed = controllers3.hasCommand(controller3, 50005);
                session2.prepare();
                final ButtonList buttons = session2.buttons;
                // collection stays null when there are no buttons; otherwise only buttons whose
                // session command has code 0 become action bundles, each with id and label, plus
                // the icon URI when present and the extras when non-empty.
                if (!buttons.isEmpty()) {
                    collection = new ArrayList();
                    for (int i = 0; i < buttons.count; ++i) {
                        final CommandButton button = (CommandButton) buttons.get(i);
                        final SessionCommand command = button.sessionCommand;
                        if (command != null) {
                            if (command.commandCode == 0) {
                                final int state = BundleMapper.state;
                                final Bundle bundle4 = new Bundle();
                                final Bundle buttonExtras = button.extras;
                                if (command != null) {
                                    bundle4.putString("androidx.media.utils.extras.KEY_CUSTOM_BROWSER_ACTION_ID", command.customAction);
                                }
                                bundle4.putString("androidx.media.utils.extras.KEY_CUSTOM_BROWSER_ACTION_LABEL", button.displayName.toString());
                                final Uri icon = button.iconUri;
                                if (icon != null) {
                                    bundle4.putString("androidx.media.utils.extras.KEY_CUSTOM_BROWSER_ACTION_ICON_URI", icon.toString());
                                }
                                if (!buttonExtras.isEmpty()) {
                                    bundle4.putBundle("androidx.media.utils.extras.KEY_CUSTOM_BROWSER_ACTION_EXTRAS", buttonExtras);
                                }
                                collection.add(bundle4);
                            }
                        }
                    }
                }
                // The root arrives asynchronously; the holder carries the subscribe flag, the
                // action bundles, the result reference and the callback to the listener attached
                // to rootFuture.
                final RootFuture rootFuture = session2.getRoot(controller3, BundleMapper.fromBundle(session2.context, bundle3));
                final PlayerViewHolder resultCallback = new PlayerViewHolder();
                resultCallback.subscribeAllowed = subscribeAllowed;
                resultCallback.actions = collection;
                resultCallback.resultRef = atomicReference;
                resultCallback.callback = rootCallback;
                Logger2.addCallback(rootFuture, resultCallback, DirectExecutor.INSTANCE);
                return;
            }
            // Error delivery: applies only while the lookup is still bound to this resolver, still
            // waits on the expected request and the resolver's active check passes.
            case 1: {
                final PendingLookup lookup = (PendingLookup) this.host;
                final LookupResolver resolver = (LookupResolver) this.clientKey;
                final PendingLookup expected = (PendingLookup) this.callback;
                final String key = (String) this.parentId;
                final Exception error = (Exception) this.extras;
                if (((LookupResolver) lookup.resolver) == resolver) {
                    if (((PendingLookup) lookup.pending) == expected) {
                        if (((BooleanSupplier) resolver.activeCheck).getAsBoolean()) {
                            final String current = resolver.currentKey();
                            // With no current key the error is parked on the expected request
                            // instead of being reported.
                            if (current == null) {
                                expected.pending = error;
                                return;
                            }
                            // The error is reported only for the key that is still current; for
                            // any other key the pending request is dropped and lastValue is reset.
                            if (key.equals(current)) {
                                lookup.fail(error);
                                return;
                            }
                            lookup.pending = null;
                            resolver.lastValue = "";
                        }
                    }
                }
                return;
            }
            // Value delivery, behind the same three checks as kind 1.
            case 0: {
                final PendingLookup lookup2 = (PendingLookup) this.host;
                final LookupResolver resolver2 = (LookupResolver) this.clientKey;
                final PendingLookup expected2 = (PendingLookup) this.callback;
                final String key2 = (String) this.parentId;
                final String value = (String) this.extras;
                if (((LookupResolver) lookup2.resolver) == resolver2) {
                    if (((PendingLookup) lookup2.pending) == expected2) {
                        if (((BooleanSupplier) resolver2.activeCheck).getAsBoolean()) {
                            // The value is cached under its key even when that key is no longer
                            // current; only a match with currentKey() hands it to the consumer,
                            // otherwise lastValue is reset.
                            lookup2.pending = null;
                            ((LruCache) resolver2.cache).put(key2, value);
                            if (key2.equals(resolver2.currentKey())) {
                                ((Consumer) resolver2.consumer).accept(value);
                                return;
                            }
                            resolver2.lastValue = "";
                        }
                    }
                }
                return;
            }
        }
    }
}
