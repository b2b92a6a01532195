/*
 * Wraps a native disc navigator handle and exposes DVD and Blu-ray navigation to the player: title
 * and chapter listing, seeking, track selection, menu input, still and drain handling, raw DVD
 * reads and Blu-ray replay streams. Most calls lock on the session and first check nativeHandle,
 * which close sets to 0; after that most queries return an empty or unset value and reads throw.
 * Menu actions enter a bounded queue and are driven by pumpEvents on a single background executor,
 * with atomic flags keeping at most one pump, one still-or-drain action and one title skip
 * scheduled at a time. After each native step refreshState rebuilds cached state, bumps
 * stateGeneration and calls notifyAll, which is what waitForStateChange blocks on; an IOException
 * from a native step is kept in pendingError and stops further pumping.
 */
package androidx.media3.exoplayer.iso;

import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.CacheDataReader;
import androidx.media3.common.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import unnamed.DiscLog;
import unnamed.NavigationThreadFactory;
import unnamed.NavigationTask;
import unnamed.ChapterPoint;
import unnamed.DiscDataSource;
import unnamed.StateListener;
import unnamed.MenuHighlight;
import unnamed.DrainTask;
import unnamed.FiniteStill;
import unnamed.TrackInfo;
import unnamed.PendingAction;
import unnamed.NavTimeline;
import unnamed.MenuOverlay;
import unnamed.PumpTask;
import unnamed.FrameRates;
import unnamed.NavAction;
import unnamed.TitleState;
import unnamed.ClipTrack;
import unnamed.TitleInfo;
import unnamed.ClipInfo;
import unnamed.DvdStreamInfo;
import unnamed.TitleSkipTask;

// Disc navigation session backed by a native navigator for DVD and Blu-ray discs
public final class IsoNavigationSession implements Closeable {

  /**
   * True only when the native library loaded; create checks it so that no native method is reached
   * when loading failed, which would otherwise throw UnsatisfiedLinkError.
   */
  public static final boolean libraryLoaded;

  static {
    // A local is needed because a static final field can be assigned only once, after the try
    // block has settled the outcome.
    boolean loaded = false;
    try {
      System.loadLibrary("isoJNI");
      loaded = true;
    } catch (UnsatisfiedLinkError e) {
      // intentionally ignored
    }
    libraryLoaded = loaded;
  }

  /**
   * Receive onStateChanged(Boolean.FALSE) once when the session closes; close copies and clears
   * this list under the lock but calls the listeners outside it.
   */
  public final CopyOnWriteArrayList<StateListener> listeners = new CopyOnWriteArrayList<>();
  /**
   * Run by refreshState each time a new TitleState is built, that is when the seek flag or the
   * discontinuity id changes.
   */
  public final CopyOnWriteArrayList<Runnable> stateListeners = new CopyOnWriteArrayList<>();
  /**
   * Holds menu actions from offerAction; with a capacity of 16, offer fails and offerAction
   * returns false once 16 actions are waiting.
   */
  public final ArrayBlockingQueue<PendingAction> actionQueue = new ArrayBlockingQueue<>(/* capacity= */ 16);
  /**
   * A single thread runs every pump, still skip, drain and title skip task, so these native steps
   * never overlap with each other; close calls shutdownNow, after which execute throws
   * RejectedExecutionException.
   */
  public final ExecutorService executor = Executors.newSingleThreadExecutor(new NavigationThreadFactory((byte) 4));
  /**
   * Set while a PumpTask is queued or running; pumpEvents clears it in its finally block.
   */
  public final AtomicBoolean pumpScheduled = new AtomicBoolean(false);
  /**
   * Shared by skipFiniteStillIfCurrent and scheduleDrainAction, so at most one still skip or drain
   * resume is scheduled at a time; the task clears it when done.
   */
  public final AtomicBoolean actionScheduled = new AtomicBoolean(false);
  /**
   * Guards scheduleTitleSelection so only one TitleSkipTask is outstanding; cleared by
   * selectTitleWhenReady, by close and whenever a pending error is recorded.
   */
  public final AtomicBoolean replayScheduled = new AtomicBoolean(false);
  /**
   * Fallback action value read by pollAction when the queue is empty; a nonzero value also counts
   * as pending work in hasPendingWork.
   */
  public final AtomicLong pendingActionValue = new AtomicLong(0);
  /**
   * The code treats 1 as the DVD path (the DVD read methods require it) and 2 as the Blu-ray path
   * (the replay methods require it).
   */
  public final int discType;
  public final boolean bdjMode;
  public final boolean menuSupported;
  /**
   * Compared with the ids callers pass to seek, track and drain methods so that requests made for
   * an earlier discontinuity are ignored.
   */
  private volatile int discontinuityId;
  private volatile boolean timeSeekAllowed;
  private volatile boolean titleEnded;
  private volatile boolean menuActive;
  private volatile boolean infiniteStill;
  private volatile boolean bdjIdle;
  private volatile boolean waitingForDrain;
  public volatile FiniteStill finiteStill;
  private volatile int menuDomain;
  public volatile MenuHighlight menuHighlight;
  public volatile MenuOverlay menuOverlay;
  public volatile TitleState titleState;
  public volatile List<TitleInfo> titles;
  public volatile NavTimeline navTimeline;
  public DvdStreamInfo dvdStreamInfo;
  /**
   * Zero once the session is closed or before it opened; every public method checks it before
   * calling native code, except those that receive a handle argument.
   */
  public volatile long nativeHandle;
  /**
   * refreshState compares this with lastStateVersion and rebuilds stills, menu and title state
   * only when the two differ.
   */
  private volatile long stateVersion;
  /**
   * Once set, pumping, scheduling and further actions stop and readStream rethrows this error to
   * the reader.
   */
  public volatile IOException pendingError;
  public long lastStateVersion;
  /**
   * Bumped on every state change and on close; waitForStateChange returns at once if the value the
   * caller saw has already moved on.
   */
  public long stateGeneration;
  private long finiteStillId;
  private long finiteStillDurationMs;
  public int menuOverlayId;
  public PendingAction currentAction;


  public IsoNavigationSession(CacheDataReader source, int startDiscontinuityId) {
    // nativeOpen receives this session object along with the source and starting discontinuity id;
    // a zero handle means opening failed.
    nativeHandle = nativeOpen(source, this, startDiscontinuityId);
    if (nativeHandle == 0) {
      DiscLog.error("Could not open disc navigation session");
      throw null;
    }

    discType = nativeGetDiscType(nativeHandle);
    bdjMode = nativeIsBdj(nativeHandle);
    boolean hasMenu = nativeHasMenu(nativeHandle);
    // For a DVD that reports a menu, the menu is kept only if probing the source yields a
    // TitleState whose discontinuityId is not 2; if the probe throws, the native answer stands and
    // only a warning is logged.
    if (hasMenu && discType == 1) {
      try {
        hasMenu = TitleState.probe(source).discontinuityId != 2;
      } catch (IOException e) {
        Log.w(
            "IsoNavigationSession", "Could not inspect DVD menu capability", e);
      }
    }
    menuSupported = hasMenu;
    // Long.MIN_VALUE makes the first refreshState see a version change, so stills, menu state and
    // titleState are built at once.
    lastStateVersion = Long.MIN_VALUE;
    refreshState();
  }


  /**
   * Takes the next queued action and records it in currentAction so pumpEvents can hand its
   * callback the result of the same nativePump call; with an empty queue it returns
   * pendingActionValue and resets it to 0, so that value is consumed only once.
   */
  private long pollAction() {
    PendingAction action = actionQueue.poll();
    currentAction = action;
    return action != null ? action.value : pendingActionValue.getAndSet(0);
  }


  /**
   * Returns null rather than throwing when the native library could not be loaded; otherwise the
   * session starts at discontinuity id 0.
   */
  @Nullable
  public static IsoNavigationSession create(DiscDataSource discDataSource) {
    if (!libraryLoaded) {
      DiscLog.error("Disc navigation native library is unavailable");
      return null;
    }
    return new IsoNavigationSession(discDataSource, 0);
  }


  /**
   * Static form that calls the native selector on a given handle without the lock or the closed
   * check done by selectTitle.
   */
  public static boolean selectTitleAt(int titleIdx, long nativeHandle) {
    return nativeSelectTitle(nativeHandle, titleIdx);
  }


  /**
   * Order matters: the executor is stopped and the native handle released before state is cleared,
   * and notifyAll wakes any thread in waitForStateChange, which then sees nativeHandle 0 and
   * throws InterruptedIOException.
   */
  @Override
  public final void close() {
    ArrayList<StateListener> listenersToNotify;
    synchronized (this) {
      executor.shutdownNow();
      replayScheduled.set(false);
      if (nativeHandle != 0) {
        nativeClose(nativeHandle);
        nativeHandle = 0;
      }
      listenersToNotify = new ArrayList<>(listeners);
      listeners.clear();
      actionQueue.clear();
      pendingActionValue.set(0);
      waitingForDrain = false;
      bdjIdle = false;
      timeSeekAllowed = false;
      titleState = null;
      stateListeners.clear();
      finiteStill = null;
      titleEnded = false;
      menuActive = false;
      menuHighlight = null;
      menuOverlay = null;
      titles = null;
      navTimeline = null;
      dvdStreamInfo = null;
      menuDomain = 0;
      stateGeneration++;
      notifyAll();
    }
    // Listeners run after the lock is released, so a listener that calls back into the session
    // cannot deadlock on it.
    for (StateListener listener : listenersToNotify) {
      listener.onStateChanged(Boolean.FALSE);
    }
  }


  public int getDiscontinuityId() {
    return discontinuityId;
  }


  /**
   * Double-checked caching: the volatile titles field is read without the lock first, then again
   * under the lock so that two callers do not both build the list; a closed session returns an
   * empty list that is not cached.
   */
  public List<TitleInfo> getTitles() {
    List<TitleInfo> cachedTitles = titles;
    if (cachedTitles != null) {
      return cachedTitles;
    }
    synchronized (this) {
      if (nativeHandle == 0) {
        return Collections.emptyList();
      }
      cachedTitles = titles;
      if (cachedTitles != null) {
        return cachedTitles;
      }
      int count = nativeGetTitleCount(nativeHandle);
      List<TitleInfo> result = new ArrayList<>(count);
      for (int i = 0; i < count; i++) {
        // A null info array skips that title, so the result can hold fewer entries than count and
        // TitleInfo.index, not list position, identifies a title.
        long[] info = nativeGetTitleInfo(nativeHandle, i);
        if (info != null) {
          long durationUs = info[0];
          int chapterCount = (int) info[1];
          long[] chapterTimesUs = nativeGetChapterTimesUs(nativeHandle, i);
          for (int j = 0; j < chapterTimesUs.length; j++) {
            // Negative native chapter times become C.TIME_UNSET, e.g. {0, -1, 90000000} becomes
            // {0, TIME_UNSET, 90000000}.
            if (chapterTimesUs[j] < 0) {
              chapterTimesUs[j] = C.TIME_UNSET;
            }
          }

          String[] clipNames = nativeGetClipNames(nativeHandle, i);
          nativeGetClipTimesUs(nativeHandle, i);
          // DVD titles get empty track lists here; Blu-ray titles read their tracks for clip 0 of
          // the title.
          List<TrackInfo> audioTracks = discType == 1
              ? Collections.emptyList()
              : getTrackList(i, 0, false);
          List<TrackInfo> subtitleTracks = discType == 1
              ? Collections.emptyList()
              : getTrackList(i, 0, true);
          result.add(
              new TitleInfo(
                  i, durationUs, chapterCount, chapterTimesUs, clipNames,
                  audioTracks, subtitleTracks));
        }
      }
      cachedTitles = Collections.unmodifiableList(result);
      titles = cachedTitles;
      // Called after titles is set because the Blu-ray branch of refreshTimeline looks up the
      // current title's duration and chapter times in this list.
      refreshTimeline();
      return cachedTitles;
    }
  }


  public synchronized boolean selectTitle(int titleIdx) {
    return nativeHandle != 0 && nativeSelectTitle(nativeHandle, titleIdx);
  }


  /**
   * Runs the title skip on the executor only when the title has ended, no menu or drain is active,
   * the discontinuity id still matches and no other skip is scheduled; if the executor rejects the
   * task the flag is cleared so a later call can retry.
   */
  public void scheduleTitleSelection(int discontinuityId, int titleIdx) {
    if (nativeHandle != 0
        && pendingError == null
        && titleIdx >= 0
        && this.discontinuityId == discontinuityId
        && titleEnded
        && !menuActive
        && !waitingForDrain
        && replayScheduled.compareAndSet(false, true)) {
      try {
        executor.execute(new TitleSkipTask(this, discontinuityId, titleIdx, (byte) 2));
      } catch (RejectedExecutionException e) {
        replayScheduled.set(false);
      }
    }
  }


  /**
   * Repeats the scheduling checks under the lock, since state may have changed before the task
   * ran, and always clears replayScheduled so the next skip can be scheduled even if this one did
   * nothing.
   */
  public void selectTitleWhenReady(int discontinuityId, int titleIdx) {
    try {
      synchronized (this) {
        if (nativeHandle != 0
            && pendingError == null
            && this.discontinuityId == discontinuityId
            && titleEnded
            && !menuActive
            && !waitingForDrain) {
          if (nativeSelectTitle(nativeHandle, titleIdx)) {
            refreshState();
            notifyStateChanged();
          }
        }
      }
    } finally {
      replayScheduled.set(false);
    }
  }


  public synchronized int getCurrentTitleIndex() {
    return nativeHandle != 0 ? nativeGetCurrentTitleIndex(nativeHandle) : C.INDEX_UNSET;
  }


  /**
   * DVD always asks the navigator; Blu-ray only does when a title is current; a negative native
   * time becomes C.TIME_UNSET.
   */
  public synchronized long getSegmentStartTimeUs() {
    if (nativeHandle == 0)
      return C.TIME_UNSET;
    if (discType == 1 || nativeGetCurrentTitleIndex(nativeHandle) != C.INDEX_UNSET) {
      long t = nativeGetSegmentStartTimeUs(nativeHandle);
      return (t >= 0) ? t : C.TIME_UNSET;
    }
    return C.TIME_UNSET;
  }


  public synchronized boolean seekToTime(long positionUs) {
    return nativeHandle != 0 && positionUs >= 0 && nativeSeekToTimeUs(nativeHandle, positionUs);
  }


  /**
   * Takes the handle from the caller and runs without the lock; a negative id or one that no
   * longer matches the current discontinuity returns false without touching native code.
   */
  public boolean seekToTimeUs(int discontinuityId, long positionUs, long handle) {
    return discontinuityId >= 0 && this.discontinuityId == discontinuityId && nativeSeekToTimeUs(handle, positionUs);
  }


  public boolean seekToChapter(int discontinuityId, int chapterIdx, long handle) {
    return discontinuityId >= 0 && this.discontinuityId == discontinuityId && nativeSeekToChapter(handle, chapterIdx);
  }


  /**
   * Unlike seekToChapter this does not reject a negative discontinuity id, and always seeks to
   * chapter 0.
   */
  public boolean seekToChapterStart(int discontinuityId, long handle) {
    return this.discontinuityId == discontinuityId && nativeSeekToChapter(handle, 0);
  }


  /**
   * Reads the volatile titleState once so all checks apply to the same snapshot; a null state, a
   * different discontinuity or a negative id gives false.
   */
  public boolean isSeekAllowed(int expectedDiscontinuityId) {
    TitleState state = titleState;
    return expectedDiscontinuityId >= 0
        && state != null
        && state.discontinuityId == expectedDiscontinuityId
        && nativeHandle != 0
        && state.seekAllowed;
  }


  @Nullable
  public synchronized ClipInfo getCurrentClipInfo() {
    return nativeHandle != 0 ? getClipInfo(nativeGetCurrentClipIndex(nativeHandle)) : null;
  }


  /**
   * Only Blu-ray sessions have a read play item; other sessions get C.INDEX_UNSET.
   */
  public synchronized int getReadPlayItemIndex() {
    return nativeHandle != 0 && discType == 2
        ? nativeGetReadPlayItemIndex(nativeHandle)
        : C.INDEX_UNSET;
  }


  public synchronized long getReadPlayItemStartTimeUs() {
    if (nativeHandle != 0 && discType == 2) {
      long t = nativeGetReadPlayItemStartTimeUs(nativeHandle);
      return (t >= 0) ? t : C.TIME_UNSET;
    }
    return C.TIME_UNSET;
  }


  /**
   * Builds clip details only for an open Blu-ray session whose current title lists a name for
   * clipIdx; the native arrays must come in groups of 4 (angles), 7 (tracks) and 3 (chapters),
   * otherwise null is returned.
   */
  @Nullable
  public synchronized ClipInfo getClipInfo(int clipIdx) {
    if (nativeHandle == 0 || discType != 2 || clipIdx < 0) {
      return null;
    }
    int titleIdx = getCurrentTitleIndex();
    String clipName = null;
    for (TitleInfo title : getTitles()) {
      if (title.index == titleIdx && clipIdx < title.clipNames.length) {
        clipName = title.clipNames[clipIdx];
        break;
      }
    }
    if (clipName == null) {
      return null;
    }

    long[][] raw = nativeGetClipInfo(nativeHandle, clipIdx);
    if (raw == null || raw.length != 3 || raw[0].length % 4 != 0 || raw[1].length % 7 != 0
        || raw[2].length % 3 != 0) {
      return null;
    }
    long[] angles = raw[0];
    int count = angles.length / 4;
    long[] angleFileIds = new long[count];
    long[] angleStartTimesUs = new long[count];
    long[] angleEndTimesUs = new long[count];
    long durationSumUs = 0;
    for (int i = 0; i < count; i++) {
      // Each angle uses four values: the first is read only for angle 0 below, then file id, start
      // and end time; i << 2 is i * 4.
      int base = i << 2;
      angleFileIds[i] = angles[base + 1];
      angleStartTimesUs[i] = angles[base + 2];
      angleEndTimesUs[i] = angles[base + 3];
      // Negative spans count as zero, e.g. angles spanning 0..5000000 and 5000000..4000000 add up
      // to 5000000.
      durationSumUs += Math.max(0, angleEndTimesUs[i] - angleStartTimesUs[i]);
    }
    long[] trackValues = raw[1];
    List<ClipTrack> tracks = new ArrayList<>(trackValues.length / 7);
    for (int i = 0; i < trackValues.length; i += 7) {
      // The language is packed as three 8-bit characters in the low 24 bits, highest byte first;
      // the first zero byte ends the string, e.g. bytes 0x41, 0x42, 0x00 give "AB".
      long code = trackValues[i + 2];
      char[] chars = {
          (char) ((code >> 16) & 0xff),
          (char) ((code >> 8) & 0xff),
          (char) (code & 0xff)
      };
      int len = 0;
      while (len < 3 && chars[len] != 0) {
        len++;
      }
      // Of each seven track values, positions 4 and 5 are not read; position 6 is turned into a
      // frame rate by FrameRates.fromCode.
      tracks.add(
          new ClipTrack(
              (int) trackValues[i],
              (int) trackValues[i + 1],
              new String(chars, 0, len),
              (int) trackValues[i + 3],
              FrameRates.fromCode((int) trackValues[i + 6])));
    }
    long[] chapterValues = raw[2];
    List<ChapterPoint> chapters = new ArrayList<>(chapterValues.length / 3);
    for (int i = 0; i < chapterValues.length; i += 3) {
      chapters.add(new ChapterPoint(chapterValues[i], chapterValues[i + 1]));
    }
    // With no angles the first angle field and start time default to 0.
    return new ClipInfo(
        clipName,
        tracks,
        chapters,
        durationSumUs,
        count > 0 ? (int) angles[0] : 0,
        count > 0 ? angleStartTimesUs[0] : 0,
        angleFileIds,
        angleStartTimesUs,
        angleEndTimesUs);
  }


  public boolean isTitleEnded() {
    return titleEnded;
  }


  public boolean isBdjIdle() {
    return bdjIdle;
  }


  public boolean isWaitingForDrain() {
    return waitingForDrain;
  }


  /**
   * True only while a title skip is scheduled, the session is open and no error is pending.
   */
  public boolean isReplayActive() {
    return replayScheduled.get() && nativeHandle != 0 && pendingError == null;
  }


  public boolean disableSubtitles(int discontinuityId, long handle) {
    return discontinuityId >= 0 && this.discontinuityId == discontinuityId && nativeDisableSubtitles(handle);
  }


  public boolean isMenuActive() {
    return menuActive;
  }


  public boolean isInfiniteStill() {
    return infiniteStill;
  }


  /**
   * Runs on the executor for a NavigationTask; an IOException from the native skip is stored in
   * pendingError, stops title skips and wakes waiters, and actionScheduled is always cleared so
   * the next still or drain can be scheduled.
   */
  public void skipFiniteStill(FiniteStill stillToSkip) {
    try {
      synchronized (this) {
        if (nativeHandle != 0 && pendingError == null) {
          try {
            nativeSkipFiniteStill(nativeHandle,
                stillToSkip.discontinuityId, stillToSkip.stillId);
            refreshState();
          } catch (IOException e) {
            pendingError = e;
            replayScheduled.set(false);
            notifyStateChanged();
          }
        }
      }
    } finally {
      actionScheduled.set(false);
    }
  }


  /**
   * Schedules the skip only if the still passed in is still the current one, matched by still id
   * and discontinuity id, so a stale request does nothing; returns false when another still or
   * drain action is already scheduled or the executor rejects it.
   */
  public boolean skipFiniteStillIfCurrent(FiniteStill stillToSkip) {
    FiniteStill current = finiteStill;
    if (current == null
        || current.stillId != stillToSkip.stillId
        || current.discontinuityId != stillToSkip.discontinuityId
        || pendingError != null
        || !actionScheduled.compareAndSet(false, true)) {
      return false;
    }
    try {
      executor.execute(new NavigationTask(this, stillToSkip, (byte) 25));
      return true;
    } catch (RejectedExecutionException e) {
      actionScheduled.set(false);
      return false;
    }
  }


  /**
   * The caller passes the stateGeneration it last saw; a negative native timeout waits until
   * notified, otherwise it waits at least 1 ms because wait(0) would wait forever.
   */
  public synchronized void waitForStateChange(long expectedStateGeneration)
      throws InterruptedIOException {
    if (stateGeneration != expectedStateGeneration) {
      return;
    }
    if (nativeHandle == 0) {
      throw new InterruptedIOException("Disc navigation session closed");
    }
    long timeout = nativeGetWaitTimeoutMs(nativeHandle);
    try {
      if (timeout < 0) {
        wait();
      } else {
        wait(Math.max(1, timeout));
      }
    } catch (InterruptedException e) {
      // Restores the interrupt flag before turning the interrupt into an InterruptedIOException,
      // so callers up the stack can still see it.
      Thread.currentThread().interrupt();
      throw new InterruptedIOException("Disc navigation read interrupted");
    }
    // Checked again after waking because close also calls notifyAll.
    if (nativeHandle == 0) {
      throw new InterruptedIOException("Disc navigation session closed");
    }
  }


  /**
   * The array must have exactly three slots for the native call to fill; anything else, a closed
   * session or a Blu-ray session throws IOException.
   */
  public synchronized void getDvdReadPosition(long[] position) throws IOException {
    if (nativeHandle == 0 || discType != 1 || position.length != 3) {
      throw new IOException("DVD read position is unavailable");
    }
    nativeGetDvdReadPosition(nativeHandle, position);
  }


  public synchronized int readDvdBytes(
      long timeoutMs, byte[] buffer, int sector, int offset, int size)
      throws IOException {
    if (nativeHandle == 0 || discType != 1) {
      throw new IOException("DVD session is closed");
    }
    // Fails when size is negative or larger than the buffer; data is always written from buffer
    // offset 0.
    if (size < 0 || buffer.length - size < 0) {
      throw new IndexOutOfBoundsException();
    }
    return nativeReadDvdBytes(nativeHandle, sector, offset, timeoutMs, buffer, 0, size);
  }


  /**
   * Reads demuxed data into the start of the buffer; a zero length returns before any stored error
   * is rethrown, and after a read the state is refreshed and a pump is scheduled if actions are
   * waiting.
   */
  public synchronized int readStream(int length, int streamIdBase, byte[] buffer) throws IOException {
    if (nativeHandle == 0) {
      throw new IOException("Disc navigation session is closed");
    }
    if (length < 0 || buffer.length - length < 0) {
      throw new IndexOutOfBoundsException();
    }
    if (length == 0) {
      return 0;
    }
    IOException error = pendingError;
    if (error != null) {
      throw error;
    }
    int count = nativeRead(nativeHandle, buffer, 0, length, streamIdBase);
    refreshState();
    if (hasPendingWork()) {
      schedulePump();
    }
    return count;
  }


  /**
   * Uses the current title and clip; with no current title the list is empty.
   */
  public synchronized List<TrackInfo> getTracks(boolean subtitle) {
    int titleIdx = getCurrentTitleIndex();
    return titleIdx != C.INDEX_UNSET
        ? getTrackList(titleIdx, nativeGetCurrentClipIndex(nativeHandle), subtitle)
        : Collections.emptyList();
  }


  // Matches the stream id taken from the track id first, then the language; a language that
  // fits more than one track selects nothing.
  public boolean selectTrack(
      int discontinuityId,
      boolean subtitle,
      @Nullable String trackId,
      @Nullable String language,
      long handle) {
    // Requests for another or a negative discontinuity are ignored.
    if (discontinuityId < 0 || this.discontinuityId != discontinuityId) {
      return false;
    }
    int titleIdx = nativeGetCurrentTitleIndex(handle);
    if (titleIdx == C.INDEX_UNSET) {
      return false;
    }
    String[] values =
        nativeGetTrackInfo(handle, titleIdx, subtitle, nativeGetCurrentClipIndex(handle));
    // DVD track ids carry a stream index after the fixed prefix, e.g. "dvd-nav/audio/3" gives 3;
    // indexes must be below 8 for audio and 32 for subtitles and must appear as the first value of
    // some four-value group, otherwise the DVD path returns false without trying the language.
    if (discType == 1 && trackId != null) {
      String prefix = subtitle ? "dvd-nav/subtitle/" : "dvd-nav/audio/";
      int streamIdx = -1;
      if (trackId.startsWith(prefix)) {
        try {
          streamIdx = Integer.parseInt(trackId.substring(prefix.length()));
          if (streamIdx < 0 || streamIdx >= (subtitle ? 32 : 8)) {
            streamIdx = -1;
          }
        } catch (NumberFormatException e) {
          streamIdx = -1;
        }
      }
      if (streamIdx != -1) {
        for (int i = 0; i + 3 < values.length; i += 4) {
          if (Integer.parseInt(values[i]) == streamIdx) {
            return nativeSelectTrack(handle, subtitle, streamIdx);
          }
        }
      }
      return false;
    }
    int streamId = -1;
    // For Blu-ray the digits after the last '/' are taken as a stream id, e.g. ".../4352" gives
    // 4352; text that does not parse leaves -1.
    if (discType == 2 && trackId != null) {
      try {
        streamId = Integer.parseInt(trackId.substring(trackId.lastIndexOf('/') + 1));
      } catch (NumberFormatException e) {
        streamId = -1;
      }
    }
    int index = -1;
    for (int i = 0; i + 3 < values.length; i += 4) {
      if (streamId >= 0 && Integer.parseInt(values[i + 1]) == streamId) {
        index = Integer.parseInt(values[i]);
        break;
      }
    }
    // Language is only a fallback; if two groups share the language the method returns false
    // rather than guess, e.g. two "eng" subtitle tracks select nothing.
    if (index == -1 && language != null && !language.isEmpty()) {
      for (int i = 0; i + 3 < values.length; i += 4) {
        if (language.equals(values[i + 3])) {
          if (index != -1) {
            return false;
          }
          index = Integer.parseInt(values[i]);
        }
      }
    }
    // With no stream id parsed and exactly one track (four values), that single track is chosen.
    if (index == -1 && streamId < 0 && values.length == 4) {
      index = Integer.parseInt(values[0]);
    }
    return index != -1 && nativeSelectTrack(handle, subtitle, index);
  }


  /**
   * Schedules a DrainTask only while the navigator waits for a drain, the discontinuity id matches
   * and no still or drain action is scheduled; on rejection the flag is released.
   */
  public boolean scheduleDrainAction(int discontinuityId) {
    if (pendingError != null
        || !waitingForDrain
        || this.discontinuityId != discontinuityId
        || !actionScheduled.compareAndSet(false, true)) {
      return false;
    }
    try {
      executor.execute(new DrainTask(this, discontinuityId, (byte) 4));
      return true;
    } catch (RejectedExecutionException e) {
      actionScheduled.set(false);
      return false;
    }
  }


  /**
   * DVD resumes a wait and Blu-ray resumes a playlist with the given id; a successful resume with
   * queued work restarts the pump, a failure is kept in pendingError and stops title skips, and
   * actionScheduled is always cleared.
   */
  public void resumeAfterDrain(int id) {
    try {
      synchronized (this) {
        if (nativeHandle != 0 && pendingError == null) {
          try {
            boolean resumed = discType == 1
                ? nativeResumeDvdWait(nativeHandle, id)
                : nativeResumeBlurayPlaylist(nativeHandle, id);
            refreshState();
            notifyStateChanged();
            if (resumed && hasPendingWork()) {
              schedulePump();
            }
          } catch (IOException e) {
            pendingError = e;
            replayScheduled.set(false);
            notifyStateChanged();
          }
        }
      }
    } finally {
      actionScheduled.set(false);
    }
  }


  /**
   * Only posts the action to the executor; the true result means it was queued, not that it took
   * effect.
   */
  public boolean executeAction(NavAction action) {
    if (nativeHandle == 0 || pendingError != null) {
      return false;
    }
    try {
      executor.execute(new NavigationTask(this, action, (byte) 24));
      return true;
    } catch (RejectedExecutionException e) {
      return false;
    }
  }


  public int getMenuDomain() {
    return menuDomain;
  }


  /**
   * Accepts action ids 1 to 8 and 11, only on a disc with menu support and an open, error-free
   * session; false is also returned when the queue already holds 16 actions.
   */
  public boolean offerAction(int id, @Nullable Consumer<Boolean> callback) {
    if (id < 1
        || (id > 8 && id != 11)
        || !menuSupported
        || nativeHandle == 0
        || pendingError != null
        || !actionQueue.offer(new PendingAction(id, callback))) {
      return false;
    }
    schedulePump();
    return true;
  }


  /**
   * Passes true as the followNavigation argument; the detached form passes false.
   */
  public synchronized long createBlurayReplay() {
    checkReplayOpen();
    return nativeCreateBlurayReplay(nativeHandle, true);
  }


  public synchronized long createBlurayReplayDetached() {
    checkReplayOpen();
    return nativeCreateBlurayReplay(nativeHandle, false);
  }


  public synchronized int readBlurayReplay(long replay, long streamId, byte[] buffer, int length) {
    checkReplayOpen();
    return nativeReadBlurayReplay(nativeHandle, replay, streamId, buffer, 0, length);
  }

  public synchronized void appendBlurayReplay(int playlist, int angle, long startUs, long endUs) {
    checkReplayOpen();
    nativeAppendBlurayReplay(nativeHandle, startUs, endUs, playlist, angle);
  }

  /**
   * Does nothing once the session is closed instead of throwing like the other replay methods.
   */
  public synchronized void releaseBlurayReplay(long replay) {
    if (nativeHandle != 0) {
      nativeReleaseBlurayReplay(nativeHandle, replay);
    }
  }


  /**
   * Throws IllegalStateException for a closed session or for any disc other than Blu-ray.
   */
  public void checkReplayOpen() {
    if (nativeHandle == 0 || discType != 2) {
      throw new IllegalStateException("Blu-ray replay session is closed");
    }
  }


  // Schedules a pump task unless one is already pending
  public void schedulePump() {
    // compareAndSet keeps at most one PumpTask scheduled; if the executor is shut down the flag is
    // put back so a later call is not blocked.
    if (pendingError == null && pumpScheduled.compareAndSet(false, true)) {
      try {
        executor.execute(new PumpTask((byte) 22, this));
      } catch (RejectedExecutionException e) {
        pumpScheduled.set(false);
      }
    }
  }


  /**
   * Runs up to 16 native pump steps per task; the first step always runs, later ones only while
   * actions are queued or a fallback value is set, and the loop stops when the session closes or
   * an error is recorded.
   */
  public void pumpEvents() {
    try {
      for (int pumped = 0; pumped < 16; pumped++) {
        boolean advanced;
        PendingAction action;
        synchronized (this) {
          if (nativeHandle == 0
              || pendingError != null
              || (pumped > 0 && !hasPendingWork())) {
            return;
          }
          try {
            // currentAction is cleared before the pump so only an action taken during this
            // nativePump call gets the result; a mask above 0 counts as advanced.
            currentAction = null;
            int mask = nativePump(nativeHandle);
            refreshState();
            notifyStateChanged();
            action = currentAction;
            currentAction = null;
            advanced = mask > 0;
          } catch (IOException e) {
            currentAction = null;
            pendingError = e;
            replayScheduled.set(false);
            notifyStateChanged();
            return;
          }
        }
        // The callback runs outside the lock so it may call back into the session without
        // deadlock.
        if (action != null && action.callback != null) {
          action.callback.accept(advanced);
        }
      }
    } finally {
      // The flag is cleared before rescheduling so that schedulePump's compareAndSet succeeds;
      // work left after 16 steps is carried on by a new task rather than this one.
      pumpScheduled.set(false);
      if (nativeHandle != 0 && hasPendingWork()) {
        schedulePump();
      }
    }
  }


  /**
   * The timeline is refreshed on every call; stills, menus and titleState are rebuilt only when
   * stateVersion differs from the last version seen, after which lastStateVersion is updated.
   */
  public synchronized void refreshState() {
    if (nativeHandle == 0) {
      return;
    }
    refreshTimeline();
    long version = stateVersion;
    if (lastStateVersion == version) {
      return;
    }

    // A finite still exists only while its duration is positive; it carries the current
    // discontinuity id so a later skip can check it still applies.
    finiteStill =
        finiteStillDurationMs > 0
            ? new FiniteStill(finiteStillId, discontinuityId, finiteStillDurationMs)
            : null;
    if (discType == 1) {
      // DVD highlights are read only while a menu is active; otherwise menuHighlight is cleared.
      int[] highlight = menuActive ? nativeGetDvdMenuHighlight(nativeHandle) : null;
      menuHighlight = highlight != null ? new MenuHighlight(highlight) : null;
    } else {
      updateMenuOverlay();
    }
    lastStateVersion = version;

    TitleState currentTitleState = titleState;
    // A new TitleState is built, and stateListeners run, only when there is none yet or its seek
    // flag or discontinuity id changed.
    if (currentTitleState == null
        || currentTitleState.seekAllowed != timeSeekAllowed
        || currentTitleState.discontinuityId != discontinuityId) {
      titleState = new TitleState(discontinuityId, timeSeekAllowed);
      for (Runnable listener : stateListeners) {
        listener.run();
      }
    }
    stateGeneration++;
    notifyAll();
  }


  /**
   * info holds id, width, height and a nonzero flag when pixels are to be copied, e.g. 1920 by
   * 1080 allocates 2073600 ints; a null info or a failed copy keeps the previous overlay and id.
   */
  public void updateMenuOverlay() {
    int[] info = nativeGetHdmvMenuOverlayInfo(nativeHandle, menuOverlayId);
    if (info == null) {
      return;
    }
    int[] pixels;
    if (info[3] != 0) {
      pixels = new int[info[1] * info[2]];
      if (!nativeCopyHdmvMenuOverlay(nativeHandle, info[0], pixels)) {
        return;
      }
    } else {
      pixels = null;
    }
    menuOverlayId = info[0];
    MenuOverlay overlay = new MenuOverlay(0);
    overlay.id = info[0];
    overlay.width = info[1];
    overlay.height = info[2];
    overlay.pixels = pixels;
    menuOverlay = overlay;
  }


  public synchronized void notifyStateChanged() {
    stateGeneration++;
    notifyAll();
  }


  /**
   * Native data comes as groups of four strings: index, stream id, format and language; a trailing
   * partial group is ignored and a non-numeric field throws NumberFormatException.
   */
  public List<TrackInfo> getTrackList(int titleIdx, int clipIdx, boolean subtitle) {
    List<TrackInfo> tracks;
    String[] values = nativeGetTrackInfo(nativeHandle, titleIdx, subtitle, clipIdx);
    tracks = new ArrayList<>(values.length / 4);
    for (int i = 0; i + 3 < values.length; i += 4) {
      // The index field is parsed to validate it but not kept
      Integer.parseInt(values[i]);
      int streamId = Integer.parseInt(values[i + 1]);
      int format = Integer.parseInt(values[i + 2]);
      String language = values[i + 3];

      tracks.add(new TrackInfo(streamId, format, language));
    }

    return Collections.unmodifiableList(tracks);
  }


  @Nullable
  public synchronized DvdStreamInfo getDvdStreamInfo(int dscId) {
    if (nativeHandle == 0 || discType != 1 || discontinuityId != dscId) {
      return null;
    }

    DvdStreamInfo current = dvdStreamInfo;
    int sid = current != null && current.discontinuityId == dscId ?
        current.streamId : -1;
    int[] raw = nativeGetDvdStreamInfo(nativeHandle, dscId, sid);
    // A null result keeps the cached info; a result that is not 108 values long or names another
    // discontinuity throws IllegalStateException.
    if (raw != null) {
      if (raw.length != 108 || raw[0] != dscId) {
        throw new IllegalStateException("Invalid DVD stream metadata");
      }
      dvdStreamInfo = new DvdStreamInfo(raw);
    }

    current = dvdStreamInfo;
    return current != null && current.discontinuityId == dscId ? current : null;
  }


  /**
   * Runs the action directly on the handle of the calling thread; on success state is refreshed
   * and waiters woken, on IOException the error is stored and waiters are woken.
   */
  public boolean applyAction(NavAction action) {
    if (nativeHandle == 0 || pendingError != null) {
      return false;
    }
    try {
      if (action.apply(nativeHandle)) {
        refreshState();
        notifyStateChanged();
        return true;
      }
    } catch (IOException e) {
      pendingError = e;
      notifyStateChanged();
    }
    return false;
  }


  public boolean hasPendingWork() {
    return !actionQueue.isEmpty() || pendingActionValue.get() != 0;
  }


  /**
   * DVD builds the timeline from native data once per discontinuity; Blu-ray derives it from the
   * cached title list and rebuilds only when the discontinuity, title index, start time or
   * duration changed.
   */
  public void refreshTimeline() {
    if (discType == 1) {
      NavTimeline current = navTimeline;
      if (current != null && current.discontinuityId == discontinuityId) {
        return;
      }

      long[] raw = nativeHandle != 0
          ? nativeGetDvdNavigationTimeline(nativeHandle) : null;
      int currentDiscontinuityId = discontinuityId;
      NavTimeline timeline = null;
      // Seven header values followed by (chapter, time) pairs
      if (raw != null
          && raw.length >= 7
          && (raw.length - 7) % 2 == 0
          && raw[0] == currentDiscontinuityId) {
        // After seven header values come chapter id and time pairs, e.g. 11 values give (11 - 7) /
        // 2 = 2 chapters at positions 7,8 and 9,10; a mismatched discontinuity or odd length
        // leaves the timeline null.
        int chapterCount = (raw.length - 7) / 2;
        int[] chapterIds = new int[chapterCount];
        long[] chapterTimesUs = new long[chapterCount];
        for (int i = 0; i < chapterCount; i++) {
          int base = i << 1;
          chapterIds[i] = (int) raw[base + 7];
          chapterTimesUs[i] = raw[base + 8];
        }
        // Negative header start time and duration become C.TIME_UNSET.
        long segmentStartUs = raw[2] < 0 ? C.TIME_UNSET : raw[2];
        long durationUs = raw[3] >= 0 ? raw[3] : C.TIME_UNSET;
        timeline = new NavTimeline(
            (int) raw[0], (int) raw[1], segmentStartUs, durationUs,
            (int) raw[4], raw[5], raw[6] != 0,
            chapterIds, chapterTimesUs);
      }
      navTimeline = timeline;
    } else {
      int titleIdx = getCurrentTitleIndex();
      long titleStartUs = titleIdx != C.INDEX_UNSET ? getSegmentStartTimeUs() : C.TIME_UNSET;
      TitleInfo info = null;
      long[] local = new long[0];

      List<TitleInfo> currentTitles = titles;
      if (titleIdx != C.INDEX_UNSET && currentTitles != null) {
        for (TitleInfo item : currentTitles) {
          // Titles with no positive duration are skipped, leaving duration unset and no chapters.
          if (item.index == titleIdx && item.durationUs > 0) {
            info = item;
            local = item.chapterTimesUs;
            break;
          }
        }
      }
      long durationUs = info != null ? info.durationUs : C.TIME_UNSET;
      NavTimeline current = navTimeline;
      if (current != null
          && current.discontinuityId == discontinuityId
          && current.titleIndex == titleIdx
          && current.segmentStartUs == titleStartUs
          && current.durationUs == durationUs) {
        return;
      }

      // Blu-ray chapter ids are just positions 0, 1, 2, and so on, paired with the title's chapter
      // times.
      int[] chapters = new int[local.length];
      for (int i = 0; i < chapters.length; i++) {
        chapters[i] = i;
      }
      int mode;
      // Mode is 1 with a current title and 0 without; the timeline counts as having a duration
      // only when it is positive.
      mode = titleIdx != C.INDEX_UNSET ? 1 : 0;
      navTimeline = new NavTimeline(
          discontinuityId, titleIdx, titleStartUs, durationUs,
          mode, (long) titleIdx, durationUs > 0,
          chapters, local);
    }
  }


  /**
   * Opens the navigator on the reader and returns a handle, 0 on failure; every other native
   * method takes this handle and must not be called once close has released it.
   */
  private static native long nativeOpen(CacheDataReader source, IsoNavigationSession session,
      int startDiscontinuityId);

  private static native int nativePump(long nativeHandle) throws IOException;

  private static native int nativeRead(long nativeHandle, byte[] buffer, int offset, int length,
      int streamIdBase);

  private static native void nativeClose(long nativeHandle);

  private static native int nativeGetDiscType(long nativeHandle);

  private static native boolean nativeIsBdj(long nativeHandle);

  private static native boolean nativeHasMenu(long nativeHandle);

  private static native int nativeGetTitleCount(long nativeHandle);

  private static native long[] nativeGetTitleInfo(long nativeHandle, int titleIdx);

  private static native boolean nativeSelectTitle(long nativeHandle, int titleIdx);

  private static native long nativeGetReadPlayItemStartTimeUs(long nativeHandle);

  private static native int nativeGetReadPlayItemIndex(long nativeHandle);

  private static native long[] nativeGetChapterTimesUs(long nativeHandle, int titleIdx);

  private static native String[] nativeGetClipNames(long nativeHandle, int titleIdx);

  private static native long[] nativeGetClipTimesUs(long nativeHandle, int titleIdx);

  private static native long nativeGetSegmentStartTimeUs(long nativeHandle);

  private static native boolean nativeSeekToTimeUs(long nativeHandle, long tick);

  private static native boolean nativeSeekToChapter(long nativeHandle, int chapterIdx);

  private static native int nativeGetCurrentTitleIndex(long nativeHandle);

  private static native int nativeGetCurrentClipIndex(long nativeHandle);

  private static native long[][] nativeGetClipInfo(long nativeHandle, int clipIdx);

  private static native String[] nativeGetTrackInfo(
      long nativeHandle, int titleIdx, boolean subtitle, int clipIdx);

  private static native boolean nativeSelectTrack(long nativeHandle, boolean subtitle, int index);

  private static native boolean nativeDisableSubtitles(long nativeHandle);

  private static native int nativeGetSelectedTrackIndex(long nativeHandle, boolean subtitle);

  private static native int[] nativeGetDvdStreamInfo(long nativeHandle, int dscId, int prevStreamId);

  private static native int[] nativeGetHdmvMenuOverlayInfo(long nativeHandle, int id);

  private static native boolean nativeCopyHdmvMenuOverlay(long nativeHandle, int id, int[] output);

  private static native int[] nativeGetDvdMenuHighlight(long nativeHandle);

  private static native long nativeGetWaitTimeoutMs(long nativeHandle);

  private static native void nativeGetDvdReadPosition(long nativeHandle, long[] values);

  private static native int nativeReadDvdBytes(long nativeHandle, int sector, int offset,
      long timeoutMs, byte[] buffer, int bufferOffset, int readSize);

  private static native boolean nativeResumeDvdWait(long nativeHandle, int request)
      throws IOException;

  private static native boolean nativeResumeBlurayPlaylist(long nativeHandle, int playlist)
      throws IOException;

  private static native boolean nativeSkipFiniteStill(long nativeHandle, int dscId, long sid)
      throws IOException;

  private static native long[] nativeGetDvdNavigationTimeline(long nativeHandle);

  private static native void nativeCheckBdjRuntimeCompatibility();

  private static native long nativeCreateBlurayReplay(long nativeHandle, boolean followNavigation);

  private static native int nativeReadBlurayReplay(long nativeHandle, long replay, long streamId,
      byte[] buffer, int offset, int limit);

  private static native void nativeAppendBlurayReplay(long nativeHandle, long startUs, long endUs,
      int playlist, int angle);

  private static native void nativeReleaseBlurayReplay(long nativeHandle, long replay);

}
