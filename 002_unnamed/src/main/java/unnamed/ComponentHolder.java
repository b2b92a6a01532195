/*
 * Multi-purpose holder whose constructors each stamp a type code and fill the four untyped slots,
 * first to fourth, so a method works only on an instance built by the constructor that sets up the
 * slots it casts. The layouts include an SQLite index of key-to-metadata entries with a buffer of
 * pending changes, a registry of model loader entries, per-controller command records guarded by a
 * lock object, a cache of action-mode wrappers, a fragment active set, a weighted random picker
 * with timed exclusions, a store of resource references, and view-binding roots. Two layouts drive
 * playback screens. Type 18 ties a live activity to a shared nested holder whose third slot is the
 * current channel. Type 28 ties a video activity to a HistoryHolder and creates type-27 holders
 * that record the site key, flag, URL and name of what is playing.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Typeface;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.service.media.MediaBrowserService;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Channel;
import com.tornerix.android.tv.bean.EpgData;
import com.tornerix.android.tv.bean.Episode;
import com.tornerix.android.tv.bean.Flag;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.bean.Vod;
import com.tornerix.android.tv.service.PlaybackService;
import com.tornerix.android.tv.ui.activity.LiveActivity;
import com.tornerix.android.tv.ui.activity.VideoActivity;
import com.tornerix.android.tv.ui.custom.CustomLeftRightLayout;
import com.tornerix.android.tv.ui.custom.CustomVerticalGridView;
import com.tornerix.android.tv.ui.custom.ProgressLayout;
import com.google.android.material.textview.MaterialTextView;

import j$.time.format.DateTimeFormatter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public class ComponentHolder implements ko, tf3 {

    /**
     * Column order that the query in g reads by index (0 id, 1 key, 2 metadata); it matches the
     * table that Q creates.
     */
    public static final String[] l = {"id", "key", "metadata"};
    public static final xa1 m = new xa1(12);
    /**
     * Returned by o when no loader matched only because the matching entries were already being
     * built further up the same call chain.
     */
    public static final ub3 n = new ub3(2);

    /**
     * Set by every constructor; getRoot switches on it, and it tells which layout the four slots
     * below follow.
     */
    public final int type;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    /**
     * Controller-bookkeeping layout. first is the lock object for every synchronized block below,
     * second maps a caller's key to its controller, and third maps each controller to its qy
     * record. fourth holds the session only through a WeakReference, so this holder does not keep
     * it reachable.
     */
    public ComponentHolder(zp1 session) {
        this.type = 13;
        this.second = new gc(0);
        this.third = new gc(0);
        this.first = new Object();
        this.fourth = new WeakReference<>(session);
    }

    /**
     * Action-mode layout. third caches one mz2 wrapper per s3 (see B), and fourth caches one
     * wrapped Menu per raw menu (see b0).
     */
    public ComponentHolder(Context context, ActionMode.Callback callback) {
        this.type = 24;
        this.second = context;
        this.first = callback;
        this.third = new ArrayList<>();
        this.fourth = new dr2(0);
    }

    /**
     * Cache-index layout. first opens the database, and second buffers pending changes by id until
     * e or a writes them. third and fourth stay null until f names the store, and every database
     * method dereferences them.
     */
    public ComponentHolder(gw2 databaseHelper) {
        this.type = 0;
        this.first = databaseHelper;
        this.second = new SparseArray<>();
    }

    /**
     * Loader-registry layout. first holds entries in registration order, and third marks entries
     * whose factories are running so that o and p skip re-entrant use. fourth is handed to the
     * combined loader when o finds several matches.
     */
    public ComponentHolder(lp0 pool) {
        this.type = 1;
        this.first = new ArrayList<>();
        this.third = new HashSet<>();
        this.fourth = pool;
        this.second = m;
    }

    public ComponentHolder(ArrayList arrayList, CursorProvider cursorProvider, StreamSource streamSource, ContentResolver contentResolver) {
        this.type = 2;
        this.first = cursorProvider;
        this.second = streamSource;
        this.third = contentResolver;
        this.fourth = arrayList;
    }

    /**
     * Registers the routing listener on the handler from gd3.r(null) during construction, so
     * routing changes can arrive as soon as the constructor returns; the handler and listener are
     * kept in third and fourth.
     */
    public ComponentHolder(AudioTrack audioTrack, bs1 audioRoutes) {
        this.type = 9;
        this.first = audioTrack;
        this.second = audioRoutes;
        Handler handler = gd3.r(null);
        this.third = handler;
        uf routingListener = new uf(this);
        this.fourth = routingListener;
        audioTrack.addOnRoutingChangedListener(routingListener, handler);
    }

    /**
     * A null item list is replaced by the shared hf2.k, so first is never null.
     */
    public ComponentHolder(hf2 items, ResourceListener resourceListener, MessageUtil messageUtil, ResourceListener resourceListener2) {
        this.type = 22;
        x51 list;
        if (items != null) {
            list = x51.l(items);
        } else {
            u51 empty = x51.h;
            list = hf2.k;
        }
        this.first = list;
        this.second = resourceListener;
        this.third = messageUtil;
        this.fourth = resourceListener2;
    }

    /**
     * The code picks the layout: 10 sets up the weighted picker, 15 the graph that u walks, 16 the
     * fragment store and 25 its own containers. Any other value sets up the resource-reference
     * store, which also starts a task on a new single-thread executor before the constructor
     * returns.
     */
    public ComponentHolder(int i) {
        this.type = i;
        switch (i) {
            case 10: {
                Random random = new Random();
                this.third = new HashMap<>();
                this.fourth = random;
                this.first = new HashMap<>();
                this.second = new HashMap<>();
                return;
            }
            case 15:
                this.first = new uk(10, 7);
                this.second = new dr2(0);
                this.third = new ArrayList<>();
                this.fourth = new HashSet<>();
                return;
            case 16:
                this.first = new ArrayList<>();
                this.second = new HashMap<>();
                this.third = new HashMap<>();
                return;
            case 25:
                this.first = new gc(0);
                this.second = new SparseArray<>();
                this.third = new eh1();
                this.fourth = new gc(0);
                return;
            default: {
                Executor executor = Executors.newSingleThreadExecutor(new v3(0));
                this.second = new HashMap<>();
                this.third = new ReferenceQueue<>();
                this.first = executor;
                executor.execute(new u3(this, 1));
                return;
            }
        }
    }

    /**
     * Leaves all four slots null; callers such as createClock fill the slots they need.
     */
    public ComponentHolder(int type, boolean z) {
        this.type = type;
    }

    /**
     * View-binding layout: first is the root that getRoot returns, and the other three are child
     * views.
     */
    public ComponentHolder(ViewGroup root, View view, View view2, View view3, int type) {
        this.type = type;
        this.first = root;
        this.second = view;
        this.third = view2;
        this.fourth = view3;
    }

    /**
     * Both new flag arrays have listHolder.a entries and start all false.
     */
    public ComponentHolder(ListHolder listHolder, boolean[] zArr) {
        this.type = 23;
        this.first = listHolder;
        this.second = zArr;
        int i = listHolder.a;
        this.third = new boolean[i];
        this.fourth = new boolean[i];
    }

    /**
     * All three arguments are checked before they are stored; fourth becomes the lock that O
     * synchronizes on.
     */
    public ComponentHolder(fh3 store, dh3 factory, q10 extras) {
        this.type = 26;
        Objects.requireNonNull(store);
        Objects.requireNonNull(factory);
        Objects.requireNonNull(extras);
        this.first = store;
        this.second = factory;
        this.third = extras;
        this.fourth = new ViewModelKey(8);
    }

    public ComponentHolder(vp1 serviceHost) {
        this.type = 20;
        this.fourth = serviceHost;
        this.first = new ArrayList<>();
    }

    /**
     * Each null becomes an empty string, so the TextUtils.equals checks in isInvalid always
     * compare strings. The slot order is origin to third, trigger to fourth, type to first and
     * video to second; startPlayer passes the site key, flag name, episode URL and episode name in
     * that order.
     */
    public ComponentHolder(String origin, String trigger, String type, String video) {
        this.type = 27;
        this.third = origin == null ? "" : origin;
        this.fourth = trigger == null ? "" : trigger;
        this.first = type == null ? "" : type;
        this.second = video == null ? "" : video;
    }

    /**
     * Builds a lookup from table: second gets two chars per entry and third gets each entry
     * inserted into a tv1 root. Each vector length is read by following the int offset stored at
     * the field position to the vector start, whose first int is the count; an absent field
     * (offset 0) counts as zero.
     */
    public ComponentHolder(Typeface umd, rv1 table) {
        this.type = 21;
        this.fourth = umd;
        this.first = table;
        this.third = new tv1(1024);
        // This read and the one at countOffset both use field 6, so size equals count and the char
        // array holds exactly count pairs. Example: 3 entries give a 6-char array, and entry 1
        // writes at index 2.
        int listOffset = table.a(6);
        int size;
        if (listOffset != 0) {
            int vectorOffset = listOffset + table.a;
            int vectorStart = ((ByteBuffer) table.d).getInt(vectorOffset) + vectorOffset;
            size = ((ByteBuffer) table.d).getInt(vectorStart);
        } else {
            size = 0;
        }
        this.second = new char[size * 2];
        int countOffset = table.a(6);
        int count;
        if (countOffset != 0) {
            int vectorOffset = countOffset + table.a;
            int vectorStart = ((ByteBuffer) table.d).getInt(vectorOffset) + vectorOffset;
            count = ((ByteBuffer) table.d).getInt(vectorStart);
        } else {
            count = 0;
        }
        for (int i = 0; i < count; i++) {
            db3 entry = new db3(this, i);
            q03 item = entry.b();
            int codepointOffset = item.a(4);
            // Writes the code point of entry i at index i*2; a code point below 0x10000 fills one
            // char and leaves its partner char at its initial zero.
            Character.toChars(codepointOffset != 0 ? ((ByteBuffer) item.d).getInt(codepointOffset + item.a) : 0, (char[]) this.second, i * 2);
            q03 lengthItem = entry.b();
            int lengthOffset = lengthItem.a(16);
            int length;
            if (lengthOffset != 0) {
                int vectorOffset = lengthOffset + lengthItem.a;
                int vectorStart = ((ByteBuffer) lengthItem.d).getInt(vectorOffset) + vectorOffset;
                length = ((ByteBuffer) lengthItem.d).getInt(vectorStart);
            } else {
                length = 0;
            }
            // The length check goes to FeatureFlags.d with its message; the same length, minus
            // one, becomes the end index passed with 0 to the insert below.
            FeatureFlags.d("invalid metadata codepoint length", length > 0);
            tv1 root = (tv1) this.third;
            q03 endItem = entry.b();
            int endOffset = endItem.a(16);
            int endLength;
            if (endOffset != 0) {
                int vectorOffset = endOffset + endItem.a;
                int vectorStart = ((ByteBuffer) endItem.d).getInt(vectorOffset) + vectorOffset;
                endLength = ((ByteBuffer) endItem.d).getInt(vectorStart);
            } else {
                endLength = 0;
            }
            root.a(entry, 0, endLength - 1);
        }
    }

    /**
     * Live-channel layout. holder is the shared state: its first is the current ChannelState, its
     * third the current Channel and its fourth that channel's group. Two PlayerControllers are
     * built over it, and second is the one that onError uses.
     */
    public ComponentHolder(LiveActivity liveActivity, ComponentHolder holder) {
        this.type = 18;
        this.third = holder;
        this.fourth = liveActivity;
        this.first = new PlayerController(this, holder, liveActivity);
        this.second = new PlayerController(this, holder, liveActivity);
    }

    /**
     * Video layout. second supplies the flags and episodes, third is the activity, first is the
     * PlaybackListener that checkResult calls, and fourth later holds the last History that
     * startPlayer or switchVod saw.
     */
    public ComponentHolder(VideoActivity videoActivity, HistoryHolder historyHolder) {
        this.type = 28;
        this.second = historyHolder;
        this.third = videoActivity;
        this.first = new PlaybackListener(0, this, historyHolder, videoActivity);
    }

    /**
     * Checks the progress layout first, then the grid, and i holds the ID of the view being
     * checked, so the error names the first missing one. The root is stored again as the fourth
     * slot.
     */
    public static ComponentHolder inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.fragment_type, viewGroup, false);
        int i = R.id.progressLayout;
        ProgressLayout progressLayout = (ProgressLayout) ViewErrors.F(R.id.progressLayout, inflate);
        if (progressLayout != null) {
            i = R.id.recycler;
            CustomVerticalGridView customVerticalGridView = (CustomVerticalGridView) ViewErrors.F(R.id.recycler, inflate);
            if (customVerticalGridView != null) {
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) inflate;
                return new ComponentHolder(swipeRefreshLayout, progressLayout, customVerticalGridView, swipeRefreshLayout, 17);
            }
        }
        ErrorLogger.b("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        return null;
    }

    /**
     * Removes every entry whose expiry time is at or before j. Keys are collected first and
     * removed afterwards, so the entry set is never changed during its own iteration. Example:
     * {a:100, b:200} with j=150 leaves only b.
     */
    public static void i0(long j, HashMap hashMap) {
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            if (((Long) entry.getValue()).longValue() <= j) {
                arrayList.add(entry.getKey());
            }
        }
        for (int i = 0; i < arrayList.size(); i++) {
            hashMap.remove(arrayList.get(i));
        }
    }

    /**
     * Clock layout: third is the target view and first is a 24-hour formatter in the default
     * locale; startTimer fills fourth later.
     */
    public static ComponentHolder createClock(TextView view) {
        ComponentHolder holder = new ComponentHolder(12, false);
        holder.third = view;
        holder.first = DateTimeFormatter.ofPattern("HH:mm:ss", Locale.getDefault());
        return holder;
    }

    /**
     * Adds i, info.a and info.b scaled by i2, truncating the scaled part toward zero. Example:
     * i=10, a=4, b=1.5, i2=3 gives 10+4+(int)4.5 = 18.
     */
    public static int computeOffset(int i, OffsetInfo info, int i2) {
        return i + info.a + (int) (info.b * i2);
    }

    /**
     * Takes commands from the record's queue one per pass and posts each, with the controller for
     * the record's key, to the session handler. The loop stops after one command unless the ny
     * callback sets continueRunning back to true. An empty queue sets record.f to false so that a
     * later A call starts draining again. Nothing runs once the session has been collected.
     */
    public void z(qy record) {
        zp1 session = (zp1) ((WeakReference) this.fourth).get();
        if (session != null) {
            AtomicBoolean continueRunning = new AtomicBoolean(true);
            while (continueRunning.get()) {
                continueRunning.set(false);
                py command = (py) record.c.poll();
                if (command == null) {
                    record.f = false;
                    return;
                }
                // Set to false as soon as the post call returns, so the callback sees true only
                // while it runs inside that call.
                AtomicBoolean running = new AtomicBoolean(true);
                Handler handler = session.l;
                sq1 controller = G(record.a);
                ny callback = new ny(this, command, running, record, continueRunning);
                gd3.d0(handler, new sp1(session, controller, callback));
                running.set(false);
            }
        }
    }

    /**
     * Moves the record's pending player commands out, resets them to a72.b and queues a task that
     * carries them. Draining starts only when record.f is still false; it is set here and set back
     * to false by z once the queue is empty.
     */
    public void A(sq1 controller) {
        synchronized (this.first) {
            qy record = (qy) ((gc) this.third).get(controller);
            if (record == null) {
                return;
            }
            a72 commands = record.g;
            record.g = a72.b;
            record.c.add(new my(this, controller, commands));
            if (record.f) {
                return;
            }
            record.f = true;
            z(record);
        }
    }

    /**
     * Looks for the wrapper of actionMode by identity; a miss creates a wrapper and caches it, so
     * repeated callbacks for the same mode get the same wrapper.
     */
    public mz2 B(s3 actionMode) {
        ArrayList arrayList = (ArrayList) this.third;
        int size = arrayList.size();
        mz2 wrapper = null;
        for (int i = 0; i < size; i++) {
            mz2 candidate = (mz2) arrayList.get(i);
            if (candidate != null && candidate.b == actionMode) {
                wrapper = candidate;
                break;
            }
        }
        if (wrapper == null) {
            wrapper = new mz2((Context) this.second, actionMode);
            arrayList.add(wrapper);
        }
        return wrapper;
    }

    @Override
    public View getRoot() {
        // Only types 4 to 8 and 14 map to other root classes; every other type, including 17 from
        // inflate, is cast to SwipeRefreshLayout.
        switch (type) {
            case 4:
                return (LinearLayoutCompat) first;
            case 5:
                return (CustomLeftRightLayout) first;
            case 6:
                return (LinearLayoutCompat) first;
            case 7:
                return (LinearLayoutCompat) first;
            case 8:
                return (FrameLayout) first;
            case 14:
                return (LinearLayoutCompat) first;
            default:
                return (SwipeRefreshLayout) first;
        }
    }

    /**
     * Returns the active state managers and skips the null slots that W leaves.
     */
    public ArrayList C() {
        ArrayList arrayList = new ArrayList();
        for (su0 stateManager : (Collection<su0>) ((HashMap) this.second).values()) {
            if (stateManager != null) {
                arrayList.add(stateManager);
            }
        }
        return arrayList;
    }

    /**
     * Unlike C, keeps one element per slot and adds null for slots that W emptied, so the list
     * size equals the map size.
     */
    public ArrayList D() {
        ArrayList arrayList = new ArrayList();
        for (su0 stateManager : (Collection<su0>) ((HashMap) this.second).values()) {
            if (stateManager != null) {
                arrayList.add(stateManager.c);
            } else {
                arrayList.add(null);
            }
        }
        return arrayList;
    }

    /**
     * Returns the record's player commands, or null when the controller has no record.
     */
    public a72 E(sq1 controller) {
        synchronized (this.first) {
            qy record = (qy) ((gc) this.third).get(controller);
            if (record == null) {
                return null;
            }
            return record.e;
        }
    }

    /**
     * The snapshot is taken under the lock, so later registrations do not change it.
     */
    public x51 F() {
        x51 controllers;
        synchronized (this.first) {
            controllers = x51.l(((gc) this.second).values());
        }
        return controllers;
    }

    public sq1 G(Object obj) {
        sq1 controller;
        synchronized (this.first) {
            controller = (sq1) ((gc) this.second).get(obj);
        }
        return controller;
    }

    /**
     * Valid only while fourth's l is set; otherwise the message about where to call this goes to
     * l22.r and null is returned.
     */
    public yr1 H() {
        hl1 info = ((vp1) this.fourth).l;
        if (info != null) {
            return info.d;
        }
        l22.r("This should be called inside of onGetRoot, onLoadChildren, onLoadItem, onSearch, or onCustomAction methods");
        return null;
    }

    /**
     * Collects, in registration order and without duplicates, the data classes of entries whose
     * model class is cls or a supertype of cls.
     */
    public synchronized ArrayList I(Class cls) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        for (vx1 entry : (ArrayList<vx1>) first) {
            if (!arrayList.contains(entry.b) && entry.a.isAssignableFrom(cls)) {
                arrayList.add(entry.b);
            }
        }
        return arrayList;
    }

    /**
     * Skips the lock when the list is empty. Otherwise it copies the list under the list's own
     * lock, so callers can iterate the copy while fragments are added.
     */
    public List J() {
        if (((ArrayList) this.first).isEmpty()) {
            return Collections.emptyList();
        }
        synchronized (((ArrayList) this.first)) {
            return new ArrayList((ArrayList) this.first);
        }
    }

    public f62 K(sq1 controller) {
        qy record;
        synchronized (this.first) {
            record = (qy) ((gc) this.third).get(controller);
        }
        if (record == null) {
            return null;
        }
        return null;
    }

    public g82 L(sq1 controller) {
        qy record;
        synchronized (this.first) {
            record = (qy) ((gc) this.third).get(controller);
        }
        if (record != null) {
            return null;
        }
        return null;
    }

    /**
     * Clamps the current position plus offset into [0, size-1]. Example: with 5 episodes, position
     * 4 and offset +1 give 5, which clamps to 4, so the current episode comes back and playNext
     * treats it as the end. An empty list sends a message to ArgumentErrors.g and returns null.
     */
    public Episode getEpisode(int offset) {
        HistoryHolder holder = (HistoryHolder) second;
        List<Episode> episodes = holder.b().getEpisodes();
        long position = holder.b().getPosition() + offset;
        int size = episodes.size() - 1;
        if (size < 0) {
            ArgumentErrors.g(Messages.e(size, "0 > "));
            return null;
        }
        return episodes.get((int) Math.min(size, Math.max(position, 0L)));
    }

    /**
     * Returns the record's eo2, or null when the controller has no record.
     */
    public eo2 N(sq1 controller) {
        qy record;
        synchronized (this.first) {
            record = (qy) ((gc) this.third).get(controller);
        }
        if (record == null) {
            return null;
        }
        return record.b;
    }

    /**
     * Runs under the fourth lock. A stored instance of kClass under str is returned; first, if the
     * factory is a bm2 with a registry, the instance is passed to ViewErrors.d with its lifecycle.
     * Otherwise the extras carry str under jd3.s, and the code tries factory.h, then d with the
     * Java class, then a; each fallback runs only on an AbstractMethodError from the step before.
     * The new instance replaces any stored one, and a() is then called on the one it replaced.
     */
    public ah3 O(KClass kClass, String str) {
        ah3 viewModel;
        synchronized ((ViewModelKey) this.fourth) {
            viewModel = (ah3) ((fh3) this.first).a.get(str);
            if (kClass.isInstance(viewModel)) {
                dh3 factory = (dh3) this.second;
                if (factory instanceof bm2) {
                    bm2 saver = (bm2) factory;
                    uc1 registry = saver.j;
                    if (registry != null) {
                        MessageUtil lifecycle = saver.k;
                        lifecycle.getClass();
                        ViewErrors.d(viewModel, lifecycle, registry);
                    }
                }
                viewModel.getClass();
            } else {
                by1 extras = new by1((q10) this.third);
                ViewModelKey key = jd3.s;
                extras.a.put(key, str);
                dh3 factory = (dh3) this.second;
                try {
                    viewModel = factory.h(kClass, extras);
                } catch (AbstractMethodError e) {
                    try {
                        viewModel = factory.d(JvmClassMappingKt.getJavaClass(kClass), extras);
                    } catch (AbstractMethodError e1) {
                        viewModel = factory.a(JvmClassMappingKt.getJavaClass(kClass));
                    }
                }
                fh3 store = (fh3) this.first;
                store.getClass();
                viewModel.getClass();
                ah3 previous = (ah3) store.a.put(str, viewModel);
                if (previous != null) {
                    previous.a();
                }
            }
        }
        return viewModel;
    }

    /**
     * Calls fe3.b with feature 1 and the uid in third, then recreates the index table empty with
     * the three columns that l names. Existing rows are lost, so callers run this inside a
     * transaction and then write the entries again.
     */
    public void Q(SQLiteDatabase sQLiteDatabase) throws pu {
        String str = (String) this.third;
        str.getClass();
        fe3.b(sQLiteDatabase, 1, str);
        final String table = (String) this.fourth;
        table.getClass();
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + table);
        sQLiteDatabase.execSQL("CREATE TABLE " + (String) this.fourth + " (id INTEGER PRIMARY KEY NOT NULL,key TEXT NOT NULL,metadata BLOB NOT NULL)");
    }

    /**
     * True when the controller has a record.
     */
    public boolean R(sq1 controller) {
        synchronized (this.first) {
            return ((gc) this.third).get(controller) != null;
        }
    }

    /**
     * Requires the command to be in the record's player set and in the set the session's player
     * offers now; returns false once the session is gone.
     */
    public boolean S(sq1 controller, int i) {
        qy record;
        synchronized (this.first) {
            record = (qy) ((gc) this.third).get(controller);
        }
        zp1 session = (zp1) ((WeakReference) this.fourth).get();
        return record != null && record.e.a(i) && session != null && session.t.o().a(i);
    }

    /**
     * Matches by command code only. Code 0 is rejected with the given message, which points custom
     * commands to U.
     */
    public boolean T(sq1 controller, int i) {
        qy record;
        synchronized (this.first) {
            record = (qy) ((gc) this.third).get(controller);
        }
        if (record == null) {
            return false;
        }
        lo2 commands = record.d;
        ViewErrors.l("Use contains(Command) for custom command", i != 0);
        Iterator it = commands.a.iterator();
        while (it.hasNext()) {
            if (((ko2) it.next()).a == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if command is in the record's session set, or if sv.n accepts its b.
     */
    public boolean U(sq1 controller, ko2 command) {
        qy record;
        synchronized (this.first) {
            record = (qy) ((gc) this.third).get(controller);
        }
        if (record == null) {
            return false;
        }
        r51 commands = record.d.a;
        Objects.requireNonNull(command);
        return commands.contains(command) || sv.n(command.b);
    }

    /**
     * Adds the manager under its fragment's who key unless a manager is already there. A null slot
     * left by W counts as empty, so the fragment can be added again.
     */
    public void V(su0 stateManager) {
        vt0 fragment = stateManager.c;
        String who = fragment.l;
        HashMap hashMap = (HashMap) this.second;
        if (hashMap.get(who) != null) {
            return;
        }
        hashMap.put(fragment.l, stateManager);
        if (lu0.G(2)) {
            Log.v("FragmentManager", "Added fragment to active set " + fragment);
        }
    }

    /**
     * Empties the slot only while it still holds this manager, so a newer manager for the same key
     * is kept. The key stays in the map with a null value, which C and D then handle.
     */
    public void W(su0 stateManager) {
        HashMap hashMap = (HashMap) this.second;
        vt0 fragment = stateManager.c;
        if (fragment.H) {
            ((ou0) this.fourth).e(fragment);
        }
        if (hashMap.get(fragment.l) == stateManager) {
            su0 removed = (su0) hashMap.put(fragment.l, null);
            if (removed != null && lu0.G(2)) {
                Log.v("FragmentManager", "Removed fragment from active set " + fragment);
            }
        }
    }

    /**
     * In reverse play the list's previous entry is the user's next one, so this calls playPrevious
     * with the swap flag set; otherwise it calls playNext.
     */
    public void next(boolean z) {
        History history = ((HistoryHolder) second).f;
        if (history != null && history.isRevPlay()) {
            playPrevious(z, true);
        } else {
            playNext(z, false);
        }
    }

    /**
     * Does nothing unless the holder reports a current flag. It selects the next entry unless
     * clamping returned the episode that is already selected; in that case it shows a message only
     * when z is set. z2 swaps the message for reverse play.
     */
    public void playNext(boolean z, boolean z2) {
        if (((HistoryHolder) second).d()) {
            Episode episode = getEpisode(1);
            if (!episode.isSelected()) {
                selectEpisode(episode);
                return;
            }
            if (z) {
                MessageUtil.L(z2 ? R.string.error_play_prev : R.string.error_play_next);
            }
        }
    }

    /**
     * Forwards the click with the cached wrapper of the mode and a ju1 wrapper around the menu
     * item.
     */
    public boolean Z(s3 actionMode, MenuItem item) {
        return ((ActionMode.Callback) this.first).onActionItemClicked(B(actionMode), new ju1((Context) this.second, (qz2) item));
    }

    /**
     * Replaces the whole table with the entries of hashMap in one transaction, then drops the
     * buffered changes, because the rewrite already contains them. Any SQLException is wrapped in
     * pu.
     */
    @Override
    public void a(HashMap hashMap) throws IOException {
        try {
            SQLiteDatabase database = ((gw2) first).getWritableDatabase();
            database.beginTransactionNonExclusive();
            try {
                Q(database);
                Iterator it = hashMap.values().iterator();
                while (it.hasNext()) {
                    k(database, (io_2) it.next());
                }
                database.setTransactionSuccessful();
                ((SparseArray) this.second).clear();
            } finally {
                // Runs even when a write throws, so a transaction that was never marked successful
                // rolls back.
                database.endTransaction();
            }
        } catch (SQLException e) {
            throw new pu(e);
        }
    }

    /**
     * Creates a jl1 service over fourth, keeps it in second and calls onCreate directly.
     */
    public void a0() {
        MediaBrowserService service = new jl1(this, (vp1) this.fourth);
        this.second = service;
        service.onCreate();
    }

    /**
     * Buffers a removal. When z is true, any pending change for the id is discarded; otherwise a
     * null value marks the row for a DELETE at the next e.
     */
    @Override
    public void b(io_2 entry, boolean z) {
        SparseArray sparseArray = (SparseArray) this.second;
        int i = entry.a;
        if (z) {
            sparseArray.delete(i);
        } else {
            sparseArray.put(i, null);
        }
    }

    /**
     * Wraps each raw menu once and caches the wrapper, so later calls for the same menu reuse it.
     */
    public boolean b0(s3 actionMode, Menu menu) {
        ActionMode.Callback callback = (ActionMode.Callback) this.first;
        mz2 wrapper = B(actionMode);
        dr2 menus = (dr2) this.fourth;
        Menu wrappedMenu = (Menu) menus.get(menu);
        if (wrappedMenu == null) {
            wrappedMenu = new vu1((Context) this.second, (cu1) menu);
            menus.put(menu, wrappedMenu);
        }
        return callback.onCreateActionMode(wrapper, wrappedMenu);
    }

    /**
     * Buffers an upsert by id, replacing a pending delete for the same id.
     */
    @Override
    public void c(io_2 entry) {
        SparseArray sparseArray = (SparseArray) this.second;
        sparseArray.put(entry.a, entry);
    }

    /**
     * Reports the error to the activity. Then, when the "change" preference is on (the default)
     * and the channel is not on its last line, it switches line automatically.
     */
    public void onError(String str) {
        ((LiveActivity) this.fourth).u1(str);
        PlayerController controller = (PlayerController) this.second;
        Channel channel = (Channel) controller.b.third;
        if (PrefStore.m("change", true) && channel != null && !channel.isLast()) {
            controller.a.switchLine(true, true);
        }
    }

    /**
     * True when fe3.a returns a value other than -1 for feature 1 and the uid in third.
     */
    @Override
    public boolean d() throws pu {
        try {
            SQLiteDatabase database = ((gw2) first).getReadableDatabase();
            String str = (String) this.third;
            str.getClass();
            return fe3.a(database, 1, str) != -1;
        } catch (SQLException e) {
            throw new pu(e);
        }
    }

    /**
     * Mirror of playNext with offset -1; z2 true, which next passes in reverse play, shows the
     * "next" message instead.
     */
    public void playPrevious(boolean z, boolean z2) {
        if (((HistoryHolder) second).d()) {
            Episode episode = getEpisode(-1);
            if (!episode.isSelected()) {
                selectEpisode(episode);
                return;
            }
            if (z) {
                MessageUtil.L(z2 ? R.string.error_play_next : R.string.error_play_prev);
            }
        }
    }

    /**
     * In one transaction, deletes the versions row for feature 1 and this uid when the versions
     * table exists, then drops this uid's index table. Needs f to have set third first.
     */
    @Override
    public void delete() throws pu {
        SQLiteOpenHelper databaseHelper = (gw2) this.first;
        String str = (String) this.third;
        str.getClass();
        try {
            String table = "ExoPlayerCacheIndex".concat(str);
            SQLiteDatabase database = databaseHelper.getWritableDatabase();
            database.beginTransactionNonExclusive();
            try {
                int version = fe3.a;
                try {
                    String info = gd3.a;
                    if (DatabaseUtils.queryNumEntries(database, "sqlite_master", "tbl_name = ?", new String[]{"ExoPlayerVersions"}) > 0) {
                        database.delete("ExoPlayerVersions", "feature = ? AND instance_uid = ?", new String[]{Integer.toString(1), str});
                    }
                } catch (SQLException e) {
                    throw new pu(e);
                }
                database.execSQL("DROP TABLE IF EXISTS ".concat(table));
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (SQLException e2) {
            throw new pu(e2);
        }
    }

    /**
     * Writes the buffered changes: null values become a DELETE by id and the others are written by
     * k. The buffer is cleared only after the transaction is marked successful, and an empty
     * buffer returns without opening the database.
     */
    @Override
    public void e(HashMap hashMap) throws IOException {
        SparseArray sparseArray = (SparseArray) this.second;
        if (sparseArray.size() == 0) {
            return;
        }
        try {
            SQLiteDatabase database = ((gw2) first).getWritableDatabase();
            database.beginTransactionNonExclusive();
            try {
                for (int i = 0; i < sparseArray.size(); i++) {
                    io_2 entry = (io_2) sparseArray.valueAt(i);
                    if (entry == null) {
                        int keyAt = sparseArray.keyAt(i);
                        final String table = (String) this.fourth;
                        table.getClass();
                        database.delete(table, "id = ?", new String[] {Integer.toString(keyAt)});
                    } else {
                        k(database, entry);
                    }
                }
                database.setTransactionSuccessful();
                sparseArray.clear();
            } finally {
                database.endTransaction();
            }
        } catch (SQLException e) {
            throw new pu(e);
        }
    }

    /**
     * Saves the outgoing history in the background and resets the playback state. Then, if a flag
     * and episode are available, it records them in a type-27 holder, sets the title and posts a
     * PLAYER event with site key, flag and URL. fourth keeps the last non-null History.
     */
    public void startPlayer() {
        HistoryHolder holder = (HistoryHolder) this.second;
        History history = holder.f;
        if (history != null) {
            this.fourth = history;
        }
        if (history != null && history.canSave() && !FeatureFlags.D()) {
            TaskExecutor.a(new HistoryTask(history, false, 2));
        }
        VideoActivity activity = (VideoActivity) this.third;
        activity.I.u.D();
        activity.I.u.g = null;
        activity.i0.i = null;
        // Title example: show text "Show" and episode name "E01" become the two arguments of
        // detail_title.
        if (holder.e() && holder.d()) {
            Object[] args = new Object[2];
            Flag flag = holder.b();
            Episode episode = holder.a();
            ViewModelKey.q(holder.f, flag, episode);
            String key = activity.p1();
            ComponentHolder player = new ComponentHolder(key, flag.getFlag(), episode.getUrl(), episode.getName());
            holder.d = player;
            v4 binding = activity.O;
            TextView title = (MaterialTextView) binding.D.r;
            args[0] = binding.r.getText();
            args[1] = (String) player.second;
            title.setText(activity.getString(R.string.detail_title, args));
            EventBus bus = activity.b0;
            String site = (String) player.third;
            String flagName = (String) player.fourth;
            String url = (String) player.first;
            EventChannel channel = bus.c;
            EventMessage message = new EventMessage(1, site, flagName, url);
            bus.c(EventType.PLAYER, channel, message);
            ((MaterialTextView) activity.O.D.r).setSelected(true);
            activity.L1();
        }
    }

    /**
     * Names the store after j in hex; for example 255 gives "ff", which becomes the uid in third
     * and part of the table name in fourth. It must run before g, a, e, d or delete.
     */
    @Override
    public void f(long j) {
        String hexString = Long.toHexString(j);
        this.third = hexString;
        this.fourth = lg0.l("ExoPlayerCacheIndex", hexString);
    }

    /**
     * Returns early when there is no current channel. Channels in visible groups are kept in the
     * live cache and saved. The new ChannelState goes into the shared holder before the URL task
     * starts with a 10000 ms timeout and one result object each for success and failure.
     */
    public void fetch(long position) {
        Channel channel = (Channel) ((ComponentHolder) this.third).third;
        if (channel == null) {
            return;
        }
        LiveCaches caches = Caches.a;
        if (caches.e != null && !channel.getGroup().isHidden()) {
            caches.e.keep(channel).save();
        }
        ChannelState state = new ChannelState(channel, null, position);
        ((ComponentHolder) this.third).first = state;
        LiveLoader loader = ((LiveActivity) fourth).W;
        LiveStreamCallback callback = new LiveStreamCallback(channel, 0);
        LiveTaskType taskType = LiveTaskType.URL;
        LiveStreamResult onSuccess = new LiveStreamResult(loader, position, 0);
        LiveStreamResult onFailure = new LiveStreamResult(loader, position, 1);
        loader.f.r(taskType, 10000L, callback, onSuccess, onFailure);
        ((LiveActivity) fourth).B1();
        PlaybackHolder playbackHolder = ((LiveActivity) fourth).I.u;
        playbackHolder.g = null;
        playbackHolder.D();
    }

    /**
     * Loads every row into entries (key to entry) and ids (id to key) and requires an empty change
     * buffer. If the stored version is not 1, the table is first recreated empty in its own
     * transaction. On SQLiteException both maps are cleared, so a partial load never reaches the
     * caller. Example: row (5, "k", blob) gives entries["k"] = entry 5 and ids[5] = "k".
     */
    @Override
    public void g(HashMap entries, SparseArray ids) throws IOException {
        SQLiteOpenHelper databaseHelper = (gw2) this.first;
        ViewErrors.u(((SparseArray) this.second).size() == 0);
        try {
            SQLiteDatabase readableDatabase = databaseHelper.getReadableDatabase();
            String str = (String) this.third;
            str.getClass();
            // Any version other than 1, including the -1 that d checks for, leads to a fresh empty
            // table.
            if (fe3.a(readableDatabase, 1, str) != 1) {
                SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
                writableDatabase.beginTransactionNonExclusive();
                try {
                    Q(writableDatabase);
                    writableDatabase.setTransactionSuccessful();
                } finally {
                    writableDatabase.endTransaction();
                }
            }
            SQLiteDatabase database = databaseHelper.getReadableDatabase();
            String table = (String) this.fourth;
            table.getClass();
            Cursor query = database.query(table, l, null, null, null, null, null);
            try {
                while (query.moveToNext()) {
                    int i = query.getInt(0);
                    String key = query.getString(1);
                    key.getClass();
                    byte[] blob = query.getBlob(2);
                    final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(blob);
                    h90 metadata = y3.a(new DataInputStream(byteArrayInputStream));
                    entries.put(key, new io_2(i, key, metadata));
                    ids.put(i, key);
                }
            } catch (Throwable th) {
                // Closes the cursor before rethrowing; an error from close is attached as
                // suppressed, so the first error is the one that propagates.
                if (query != null) {
                    try {
                        query.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            query.close();
        } catch (SQLiteException e) {
            entries.clear();
            ids.clear();
            throw new pu(e);
        }
    }

    /**
     * Removes, through the iterator, every entry whose model class is wx0 or a supertype of it and
     * whose data class is InputStream or a supertype of it, and returns the factories of those
     * entries.
     */
    public synchronized ArrayList g0() {
        ArrayList arrayList = new ArrayList();
        Iterator iterator = ((ArrayList) this.first).iterator();
        while (iterator.hasNext()) {
            vx1 entry = (vx1) iterator.next();
            if (entry.a.isAssignableFrom(wx0.class) && entry.b.isAssignableFrom(InputStream.class)) {
                iterator.remove();
                arrayList.add(entry.c);
            }
        }
        return arrayList;
    }

    /**
     * A new w3 built with the queue in third replaces any earlier one for key; the earlier one
     * gets c set to null and clear() called, so r finds no resource on it.
     */
    public synchronized void h(ra1 key, al0 resource) {
        w3 reference = new w3(key, resource, (ReferenceQueue) this.third);
        w3 previous = (w3) ((HashMap) this.second).put(key, reference);
        if (previous != null) {
            previous.c = null;
            previous.clear();
        }
    }

    /**
     * Removes both mappings under the lock. Outside the lock it calls record.b.c() and posts ly to
     * the session handler; the post is skipped when the session is gone or o() returns true.
     */
    public void h0(sq1 controller) {
        qy record;
        synchronized (this.first) {
            record = (qy) ((gc) this.third).remove(controller);
            if (record == null) {
                return;
            }
            gc controllers = (gc) this.second;
            controllers.remove(record.a);
        }
        record.b.c();
        final zp1 session = (zp1) ((WeakReference) this.fourth).get();
        if (session == null || session.o()) {
            return;
        }
        gd3.d0(session.l, new ly(session, controller, 0));
    }

    /**
     * The first registration of obj creates a record with a new eo2 and both command sets. A later
     * one only replaces the two sets and keeps the existing controller and its queue.
     */
    public void i(Object obj, sq1 controller, lo2 sessionCommands, a72 playerCommands) {
        synchronized (this.first) {
            sq1 existing = G(obj);
            if (existing == null) {
                ((gc) this.second).put(obj, controller);
                ((gc) this.third).put(controller, new qy(obj, new eo2(), sessionCommands, playerCommands));
            } else {
                qy record = (qy) ((gc) this.third).get(existing);
                record.getClass();
                record.d = sessionCommands;
                record.e = playerCommands;
            }
        }
    }

    /**
     * Adds the fragment under the list's lock and sets fragment.r; a fragment already in the list
     * goes to a21.p with the message instead.
     */
    public void j(vt0 fragment) {
        if (!((ArrayList) first).contains(fragment)) {
            synchronized (((ArrayList) first)) {
                ((ArrayList) first).add(fragment);
            }
            fragment.r = true;
            return;
        }
        a21.p(fragment, "Fragment already added: ");
    }

    /**
     * Like fetch, but the channel state records the EPG item and the stream is requested through
     * an EPG callback; there is no cache save and no B1 call.
     */
    public void fetchEpg(EpgData epgData, long position) {
        LiveActivity activity = (LiveActivity) this.fourth;
        ComponentHolder channelData = (ComponentHolder) this.third;
        Channel channel = (Channel) channelData.third;
        if (channel == null) {
            return;
        }
        channelData.first = new ChannelState(channel, epgData, position);
        LiveLoader loader = activity.W;
        EpgStreamCallback callback = new EpgStreamCallback(channel, epgData, 2);
        LiveStreamResult onSuccess = new LiveStreamResult(loader, position, 0);
        LiveStreamResult onFailure = new LiveStreamResult(loader, position, 1);
        loader.f.r(LiveTaskType.URL, 10000L, callback, onSuccess, onFailure);
        activity.p1();
        PlaybackHolder playbackHolder = activity.I.u;
        playbackHolder.g = null;
        playbackHolder.D();
    }

    /**
     * Serializes the metadata into a blob through y3.b. replaceOrThrow overwrites any row with the
     * same id and throws SQLException on failure, which the callers wrap in pu.
     */
    public void k(SQLiteDatabase sQLiteDatabase, io_2 entry) throws IOException {
        ContentValues contentValues;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        y3.b(entry.e, new DataOutputStream(byteArrayOutputStream));
        byte[] bs = byteArrayOutputStream.toByteArray();
        contentValues = new ContentValues();
        contentValues.put("id", Integer.valueOf(entry.a));
        contentValues.put("key", entry.b);
        contentValues.put("metadata", bs);
        final String table = (String) fourth;
        table.getClass();
        sQLiteDatabase.replaceOrThrow(table, null, contentValues);
    }

    /**
     * Posts a RESULT event for the current site key and id.
     */
    public void loadDetail() {
        VideoActivity activity = (VideoActivity) this.third;
        String key = activity.p1();
        String id = activity.o1();
        EventBus bus = activity.b0;
        EventChannel channel = bus.b;
        final ResultEvent resultEvent = new ResultEvent(key, id, 1);
        bus.c(EventType.RESULT, channel, resultEvent);
    }

    /**
     * Adds code i to the record's pending player commands by rebuilding the set, and queues
     * command; draining is left to A.
     */
    public void l(sq1 controller, int i, py command) {
        synchronized (this.first) {
            qy record = (qy) ((gc) this.third).get(controller);
            if (record == null) {
                return;
            }
            a72 commands = record.g;
            commands.getClass();
            gl builder = new gl(3);
            builder.b(commands.a);
            builder.a(i);
            record.g = new a72(builder.e());
            record.c.add(command);
        }
    }

    /**
     * Reverses every flag's episode list in place, then binds the current flag's list again; with
     * z the grid selects the adapter's position again.
     */
    public void reverseEpisodes(boolean z) {
        if (((HistoryHolder) second).e()) {
            Iterator it = ((HistoryHolder) second).c.iterator();
            while (it.hasNext()) {
                Flag flag = (Flag) it.next();
                List episodes = flag.getEpisodes();
                Collections.reverse(episodes);
            }
            VideoActivity activity = (VideoActivity) this.third;
            activity.C1(((HistoryHolder) second).b().getEpisodes());
            if (z) {
                activity.O.o.setSelectedPosition(activity.T.a());
            }
        }
    }

    public synchronized void m(Class cls, Class cls2, mw1 factory) {
        vx1 entry = new vx1(cls, cls2, factory);
        ArrayList arrayList = (ArrayList) this.first;
        arrayList.add(arrayList.size(), entry);
    }

    /**
     * After the exclusions in n, fewer than two items go to gx0.r with a null default. Otherwise
     * the items are sorted with mb(3), and the leading group that shares the first item's c is
     * taken. A group of one returns that item. A larger group reuses the pick cached for the same
     * (b, d) pairs, or else draws by weight d.
     */
    public pj m0(List list) {
        HashMap hashMap = (HashMap) this.third;
        ArrayList available = n(list);
        if (available.size() < 2) {
            return (pj) gx0.r(available, null);
        }
        Collections.sort(available, new mb(3));
        ArrayList arrayList = new ArrayList();

        // The group key is the c of the first item after sorting; the loop stops at the first item
        // whose c differs.
        int priority = ((pj) available.get(0)).c;

        int i2 = 0;
        while (i2 < available.size()) {
            pj item = (pj) available.get(i2);

            if (priority == item.c) {
                arrayList.add(new Pair(item.b, Integer.valueOf(item.d)));
                i2++;
            } else if (arrayList.size() != 1) {
                break;
            } else {
                return (pj) available.get(0);
            }
        }

        // The cache key is the list of (b, d) pairs, so the same candidate group keeps getting the
        // same pick.
        pj picked = (pj) hashMap.get(arrayList);
        if (picked != null) {
            return picked;
        } else {
            // The group is the sorted prefix whose length equals the number of pairs collected.
            List candidates = available.subList(0, arrayList.size());

            int weight = 0;
            for (int i3 = 0; i3 < candidates.size(); i3++) {
                weight += ((pj) candidates.get(i3)).d;
            }

            // nextInt needs a positive total, so all-zero weights throw IllegalArgumentException.
            // Example: weights 3 and 1 give targets 0 to 3; targets 0 to 2 pick the first item and
            // 3 picks the second.
            int target = ((Random) fourth).nextInt(weight);

            // Weighted random pick; falls back to the last candidate.
            int weight2 = 0;
            for (int i4 = 0; i4 < candidates.size(); i4++) {
                pj item = (pj) candidates.get(i4);

                weight2 += item.d;
                if (target < weight2) {
                    picked = item;
                    break;
                }
            }

            if (picked == null) {
                picked = (pj) gx0.s(candidates);
            }

            // Caches the pick under the pair list, so later calls with the same group return it
            // directly.
            hashMap.put(arrayList, picked);
            return picked;
        }
    }

    /**
     * Purges expired entries from both exclusion maps at the current elapsed time. It then keeps
     * the items whose b is not in first and whose c is not in second, in their original order.
     */
    public ArrayList n(List list) {
        HashMap hashMap = (HashMap) this.first;
        HashMap hashMap2 = (HashMap) this.second;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        i0(elapsedRealtime, hashMap);
        i0(elapsedRealtime, hashMap2);
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            pj item = (pj) list.get(i);
            if (!hashMap.containsKey(item.b) && !hashMap2.containsKey(item.c)) {
                arrayList.add(item);
            }
        }
        return arrayList;
    }

    /**
     * Ignores null. Records the channel and its group in the shared holder, posts c0 after 100 ms,
     * shows overlay h and schedules f0 after 5 s, loads the logo, and fetches from the fixed start
     * constant.
     */
    public void setChannel(Channel stream) {
        if (stream == null)
            return;

        ((ComponentHolder) this.third).third = stream;
        ((ComponentHolder) this.third).fourth = stream.getGroup();

        LiveActivity activity = (LiveActivity) this.fourth;
        App.post(activity.c0, 100L);
        activity.Z = stream;
        ImageLoader.c(activity, stream.getLogo(), new ChannelCallback(activity, 0));
        ((PlayerBinding) activity.O.p).h.setVisibility(0);
        App.post(activity.f0, 5000L);
        activity.v1();
        fetch(-9223372036854775807L);
    }

    /**
     * Builds a loader for (cls, cls2) from each matching entry in order. Each factory runs while
     * its entry is marked in third, so a nested o call skips that entry; if skips were the only
     * reason nothing matched, n is returned instead of throwing ef2. Several loaders are combined
     * in a yc with the pool. Any throwable clears third, so no entry stays marked.
     */
    public synchronized lw1 o(Class cls, Class cls2) {
        try {
            ArrayList loaders = new ArrayList();
            boolean skipped = false;
            for (vx1 entry : (ArrayList<vx1>) first) {
                // An entry marked in third is still being built higher up this call chain;
                // skipping it stops endless recursion.
                if (((HashSet) this.third).contains(entry)) {
                    skipped = true;
                } else if (entry.a.isAssignableFrom(cls) && entry.b.isAssignableFrom(cls2)) {
                    ((HashSet) this.third).add(entry);
                    // The factory receives this registry, so it can call o or p again for the
                    // loaders it depends on.
                    loaders.add(entry.c.a(this));
                    ((HashSet) this.third).remove(entry);
                }
            }
            if (loaders.size() > 1) {
                return new yc(loaders, (lp0) this.fourth, 2);
            } else {
                if (loaders.size() == 1) {
                    return (lw1) loaders.get(0);
                }
                if (skipped) {
                    return n;
                }
                throw new ef2("Failed to find any ModelLoaders for model: " + cls + " and data: " + cls2);
            }
        } catch (Throwable e) {
            ((HashSet) this.third).clear();
            throw e;
        }
    }

    /**
     * A selected EPG item plays again at the given position. An unselected one plays only on
     * catch-up or RTSP channels: the title and a message are updated, s1 is called, and the fetch
     * starts from the fixed start constant. Returns whether a fetch was started.
     */
    public boolean onEpgClick(EpgData epgData, long position) {
        boolean handled = false;

        LiveActivity activity = (LiveActivity) this.fourth;
        Channel channel = (Channel) ((ComponentHolder) this.third).third;
        if (channel == null) {
            return handled;
        }

        if (epgData.isSelected()) {
            fetchEpg(epgData, position);
            handled = true;
        } else if (channel.hasCatchup() || channel.isRtsp()) {
            ((MaterialTextView) ((PlayerBinding) activity.O.p).x).setText(activity.getString(R.string.detail_title, channel.getShow(), epgData.getTitle()));
            MessageUtil.M(activity.getString(R.string.play_ready, epgData.getTitle()));
            activity.s1(epgData);
            fetchEpg(epgData, -9223372036854775807L);
            handled = true;
        }

        return handled;
    }

    /**
     * Like o for the model class only; it returns every built loader, an empty list when none
     * match, and never throws for a missing match.
     */
    public synchronized ArrayList p(Class cls) {
        try {
            ArrayList arrayList = new ArrayList();
            for (vx1 entry : (ArrayList<vx1>) first) {
                if (!((HashSet) this.third).contains(entry) && entry.a.isAssignableFrom(cls)) {
                    ((HashSet) this.third).add(entry);
                    arrayList.add(entry.c.a(this));
                    ((HashSet) this.third).remove(entry);
                }
            }
            return arrayList;
        } catch (Throwable e) {
            ((HashSet) this.third).clear();
            throw e;
        }
    }

    /**
     * Returns unless flags are present. Each flag's toggle is told whether that flag is the
     * current one, the history records the episode and the grid refreshes. A message appears when
     * d0 is set, and startPlayer then begins playback.
     */
    public void selectEpisode(Episode episode) {
        VideoActivity activity = (VideoActivity) this.third;

        HistoryHolder holder = (HistoryHolder) second;
        if (!holder.e())
            return;

        Flag current = holder.b();

        for (Flag flag : (ArrayList<Flag>) holder.c) {
            flag.toggle(flag == current, episode);
        }

        ViewModelKey.q(holder.f, holder.b(), episode);
        AdapterUtils.G0(activity.O.o, activity.T);
        activity.O.o.setSelectedPosition(activity.T.a());
        if (activity.d0) {
            MessageUtil.M(activity.getString(R.string.play_ready, episode.getName()));
        }
        startPlayer();
    }

    /**
     * True when the result no longer fits what is playing. Example: after the user moves to
     * another episode, player.first still holds the old URL, which differs from episode.getUrl(),
     * so the result is dropped. A result with an empty flag skips only the flag comparison.
     */
    public boolean isInvalid(Result result, ComponentHolder player) {
        VideoActivity activity = (VideoActivity) this.third;
        if (activity.isFinishing() || activity.isDestroyed() || !((HistoryHolder) second).d() || player == null) {
            return true;
        }

        String flagName = (String) player.fourth;
        String key = activity.p1();
        Flag flag = ((HistoryHolder) second).b();
        Episode episode = ((HistoryHolder) second).a();
        return !TextUtils.equals((String) player.third, key) || flag == null || episode == null || !TextUtils.equals(flagName, flag.getFlag()) || !TextUtils.equals((String) player.first, episode.getUrl()) || result == null || (!result.getFlag().isEmpty() && !TextUtils.equals(flagName, result.getFlag()));
    }

    /**
     * Resolves flag to the stored equal one and falls back to the first flag. The lists are
     * rebuilt only when z forces it or the flag was not yet selected. The episode comes from the
     * history remarks, and a matching episode that is not selected yet updates the remarks and is
     * selected, which starts playback.
     */
    public void selectFlag(Flag flag, boolean z) {
        Episode episode;
        VideoActivity activity = (VideoActivity) this.third;
        HistoryHolder holder = (HistoryHolder) this.second;
        if (holder.e()) {
            ArrayList flags = holder.c;
            Flag selected = findFlag(flag);
            if (selected == null) {
                selected = (Flag) flags.get(0);
            }
            if (z || !selected.isSelected()) {
                Iterator itFlags = flags.iterator();
                while (itFlags.hasNext()) {
                    ((Flag) itFlags.next()).setSelected(selected);
                }
                activity.O.p.setSelectedPosition(activity.X.c.indexOf(selected));
                AdapterUtils.G0(activity.O.p, activity.X);
                activity.C1(selected.getEpisodes());
                activity.F1(false);
                History history = holder.f;
                if (history == null) {
                    episode = null;
                } else {
                    // True when the intent has no "mark" extra or an empty one; find receives it
                    // with the remarks.
                    boolean noMark = Objects.toString(activity.getIntent().getStringExtra("mark"), "").isEmpty();
                    episode = selected.find(history.getVodRemarks(), noMark);
                }
                // episode is null whenever history is null, so the history.setVodRemarks call
                // below only runs with a non-null history.
                boolean multi = episode != null && episode.isSelected() && holder.g.getUrl().isMulti();
                activity.F1(multi);
                if (episode != null && !episode.isSelected()) {
                    history.setVodRemarks(episode.getName());
                    this.selectEpisode(episode);
                }
            }
        }
    }

    /**
     * Removes the key's entry under the lock. If reference.b is true and c is still set, c is
     * wrapped in a new al0 and passed to fourth's e after the lock is released.
     */
    public void r(w3 reference) {
        gh2 resource;
        release:
        {
            synchronized (this) {
                ((HashMap) this.second).remove(reference.a);
                if (reference.b) {
                    resource = reference.c;
                    if (resource != null) {
                        break release;
                    }
                }
                return;
            }
        }
        al0 engineResource = new al0(resource, true, false, reference.a, (uk0) this.fourth);
        ((uk0) this.fourth).e(reference.a, engineResource);
    }

    /**
     * Stores bundle under key, or removes the key when bundle is null; returns the previous bundle
     * in both cases.
     */
    public Bundle r0(Bundle bundle, String key) {
        HashMap hashMap = (HashMap) this.third;
        if (bundle != null) {
            return (Bundle) hashMap.put(key, bundle);
        }
        return (Bundle) hashMap.remove(key);
    }

    /**
     * Runs HeartbeatTask at once and then every 1000 ms on a new Timer, which is kept in fourth so
     * stopTimer can cancel it.
     */
    public void startTimer() {
        Timer timer = new Timer();
        this.fourth = timer;
        timer.schedule(new HeartbeatTask(this), 0L, 1000L);
    }

    /**
     * Finishes the activity when it was opened with "collect" or when z is set. Otherwise an empty
     * q1 name shows state 3, and a non-empty one is displayed, h0 is scheduled after 10 s and
     * listener.f(false) is called.
     */
    public void checkResult(boolean z) {
        VideoActivity activity = (VideoActivity) this.third;
        if (!activity.getIntent().getBooleanExtra("collect", false) && !z) {
            if (activity.q1().isEmpty()) {
                activity.O.v.b(3);
                return;
            } else {
                String name = activity.q1();
                activity.O.r.setText(name);
                App.post(activity.h0, 10000L);
                PlaybackListener listener = (PlaybackListener) first;
                listener.f(false);
                return;
            }
        }
        activity.finish();
    }

    /**
     * The timeout comes from the site config for the current key. The subtitle is empty when the
     * episode name is empty or equals the vod name; for example "Movie" and "Movie" give "".
     */
    public void startPlayback(Result playerResult, long offset) {
        VideoActivity activity = (VideoActivity) this.third;
        HistoryHolder holder = (HistoryHolder) this.second;

        boolean enabled = holder.j;
        History history = holder.f;
        Episode episode = holder.a();
        String key = activity.n1();
        long timeout = AppConfigHolder.a.s(activity.p1()).getTimeout();
        String vodName = history.getVodName();
        String name = episode.getName();

        activity.f1(key, playerResult, enabled, timeout, offset, PlaybackHolder.e(vodName, name.isEmpty() || vodName.equals(name) ? "" : name, history.getVodPic()));
    }

    /**
     * Depth-first visit that adds o to arrayList after all its edges, so dependencies come first.
     * hashSet holds the current path, and reaching a node on it hits the cycle error. Nodes
     * already finished return at once. Example: a→b and b→c, visited from a, give [c, b, a].
     */
    public void u(Object o, ArrayList arrayList, HashSet hashSet) {
        if (arrayList.contains(o)) {
            return;
        }
        if (!hashSet.contains(o)) {
            hashSet.add(o);
            ArrayList edges = (ArrayList) ((dr2) this.second).get(o);
            if (edges != null) {
                int size = edges.size();
                for (int i = 0; i < size; i++) {
                    Object edge = edges.get(i);
                    u(edge, arrayList, hashSet);
                }
            }

            hashSet.remove(o);
            arrayList.add(o);
            return;
        }
        zu1.j("This graph contains cyclic dependencies");
    }

    /**
     * Resumes at whichever is later, the opening mark or the saved position; opening 90000 and
     * position 30000 give 90000. Without a history it returns the fixed constant.
     */
    public long getPosition() {
        History history = ((HistoryHolder) second).f;
        if (history == null) {
            return -9223372036854775807L;
        }
        return Math.max(history.getOpening(), history.getPosition());
    }

    /**
     * Does nothing when startTimer has not stored a timer.
     */
    public void stopTimer() {
        Timer timer = (Timer) this.fourth;
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Looks up the key only in this store; y also searches child managers.
     */
    public vt0 w(String str) {
        su0 stateManager = (su0) ((HashMap) this.second).get(str);
        if (stateManager != null) {
            return stateManager.c;
        }
        return null;
    }

    /**
     * Returns when there is no channel or the channel allows only one line. Otherwise it moves the
     * line in direction z, shows the overlay for 5 s when z2 is set, and fetches again from the
     * fixed start constant.
     */
    public void switchLine(boolean z, boolean z2) {
        Channel channel = (Channel) ((ComponentHolder) this.third).third;
        if (channel == null || channel.isOnly()) {
            return;
        }

        channel.switchLine(z);
        LiveActivity activity = (LiveActivity) this.fourth;
        if (z2) {
            ((PlayerBinding) activity.O.p).h.setVisibility(0);
            App.post(activity.f0, 5000L);
            activity.v1();
        } else {
            activity.v1();
        }

        fetch(-9223372036854775807L);
    }

    /**
     * Returns the stored flag that equals flag, so callers work on the instance that the holder
     * and adapter hold; returns null for null input or no match.
     */
    public Flag findFlag(Flag flag) {
        if (flag != null) {
            for (Flag item : (ArrayList<Flag>) ((HistoryHolder) this.second).c) {
                if (item.equals(flag)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Clears the per-video state d and e, saves the history, and writes the new key, pic and id
     * into the intent. It then scrolls to the top, points the playback service at the new key and
     * state, and loads the detail.
     */
    public void switchVod(Vod vod, boolean z) {
        HistoryHolder holder = (HistoryHolder) second;
        holder.i = z;
        holder.d = null;
        holder.e = null;
        History history = holder.f;
        if (history != null) {
            this.fourth = history;
        }

        if (history != null && history.canSave() && !FeatureFlags.D()) {
            TaskExecutor.a(new HistoryTask(history, false, 2));
        }

        VideoActivity activity = (VideoActivity) third;
        activity.getIntent().putExtra("key", vod.getSiteKey());
        activity.getIntent().putExtra("pic", vod.getPic());
        activity.getIntent().putExtra("id", vod.getId());
        activity.O.z.scrollTo(0, 0);
        activity.i0.i = null;
        PlaybackService service = activity.I;
        if (service != null) {
            ServiceState state = activity.l0;
            String key = activity.n1();
            service.r = state;
            service.v = key;
            service.u.s();
            service.u.D();
        }

        loadDetail();
    }

    /**
     * For each active manager, a match on who returns its fragment; otherwise the search recurses
     * into that fragment's child manager. The first non-null result wins, and null means no
     * manager matched.
     */
    public vt0 y(String s) {
        vt0 fragment;
        for (su0 stateManager : (Collection<su0>) ((HashMap) this.second).values()) {
            if (stateManager != null && !s.equals(stateManager.c.l)) {
                fragment = stateManager.c.A.c.y(s);
            } else if (stateManager != null) {
                fragment = stateManager.c;
            } else {
                fragment = null;
            }
            if (fragment != null) {
                return fragment;
            }
        }
        return null;
    }
}
