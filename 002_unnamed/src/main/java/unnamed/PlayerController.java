/*
 * Owns one ExoPlayer built over OkHttp-backed data sources, plus a disc menu controller that also
 * serves as the engine. A screen sets source, then start loads it with its headers, position and
 * speed. startParsed first runs the config's parse on a worker and then starts. Errors before the
 * deadline set in start are retried a second later through retryTimer, and later ones go to
 * listeners. Loaded subtitle files, danmaku sources and the translation panel's state also live
 * here, read from the engine's current tracks.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import com.github.ralmelia.net.OkHttp;
import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Danmaku;
import com.tornerix.android.tv.bean.Parse;
import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.bean.Sub;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * The playback service's player: an ExoPlayer that reads over the app's OkHttp client. source is
 * what the screen asked for; start opens it with its headers from a position, and a failure within
 * the start's timeout is retried a second later.
 */
public final class PlayerController implements Player.Listener {
    /**
     * Shared by every HTTP source the player makes; start swaps its default headers for each
     * media.
     */
    public final OkHttpDataSource.Factory httpFactory;
    public final PlayerEngine engine;
    public final RetryTimer retryTimer;
    public final PlayerViewHolder viewHolder = new PlayerViewHolder();
    public PlayerOutput output;
    // Where a disc item's data is read from (the player's own data sources).
    public final DataSource.Factory discData;
    public ParsedMedia source;
    /**
     * Elapsed-realtime instant after which errors are no longer retried.
     */
    public long deadline;
    public boolean tunneling;
    // The media being played (its id: the key the screen started it with).
    public MediaInfo mediaInfo;
    // The play request whose result is being played (none for a direct address).
    public CurrentPlayback current;
    public final PlayerRenderer renderer = new PlayerRenderer(this);
    // Danmaku shown on the picture; its listeners hear when that changes.
    public boolean danmakuEnabled;
    public final EventHub eventHub = new EventHub();
    // The parse of the result being opened (startParsed), released by stopParsing and the next one.
    public ParseTask parseTask;
    // The playback service's listeners, which hear a start that failed for good.
    public Collection<Player.Listener> listeners = Collections.emptySet();

    public PlayerController(Context context, RetryTimer retryTimer) {
        this.retryTimer = retryTimer;
        this.httpFactory = new OkHttpDataSource.Factory(OkHttp.player());
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(context, httpFactory);
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);
        // The decoder choice is a method reference, so the setting is read each time a codec is
        // chosen, not once.
        RenderersFactory renderers = new ExtensionRendererFactory(context).setMediaCodecSelector(PlayerController::selectDecoders);
        ExoPlayer player = new ExoPlayer.Builder(context, renderers).setMediaSourceFactory(mediaSourceFactory).build();
        // The disc menu controller rides on the player: its menu state is the engine's (getTracks).
        DiscMenuController disc = new DiscMenuController(player);
        this.discData = dataSourceFactory;
        this.engine = disc.getMenuHelper();
        this.output = new PlayerOutput(disc);
        // Registering itself is how onPlayerError hears the engine's errors.
        engine.addListener(this);
    }

    /**
     * The Decoder setting (decode: 0 hardware, 1 software, set in the player's decoder dialog), read each time a
     * codec is chosen: software keeps only the software decoders, when there are any.
     */
    public static List<MediaCodecInfo> selectDecoders(String mimeType, boolean secure, boolean tunneling) throws MediaCodecUtil.DecoderQueryException {
        List<MediaCodecInfo> all = MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType, secure, tunneling);
        // Any value other than 1, including the default 0, keeps the full list.
        if (Prefers.getInt("decode", 0) != 1) return all;
        List<MediaCodecInfo> software = new ArrayList<>();
        for (MediaCodecInfo info : all) if (info.softwareOnly) software.add(info);
        // With decoders H (hardware) and S (software), software mode gives [S]. With no software
        // decoder it falls back to all of them, so the media still gets a decoder.
        return software.isEmpty() ? all : software;
    }

    public void start(long timeoutMs, long seekMs, boolean play) {
        ParsedMedia media = source;
        if (media == null) return;
        // A retry scheduled for the previous start must not prepare the new item.
        retryTimer.cancel();
        // With timeout 30000 at elapsed time 100000, errors are retried until 130000.
        deadline = SystemClock.elapsedRealtime() + timeoutMs;
        // An empty map is passed rather than skipping the call, so one media's headers are not
        // left on the next.
        httpFactory.setDefaultRequestProperties(media.headers == null ? Collections.emptyMap() : media.headers);
        MediaItem item = new MediaItem.Builder().setUri(media.playUrl).setMediaId(media.url == null ? "" : media.url)
                .setMediaMetadata(media.metadata == null ? MediaMetadata.EMPTY : media.metadata).build();
        // mediaInfo must exist before setDisc, which writes its type.
        mediaInfo = new MediaInfo(item.mediaId);
        setDisc(media.playUrl);
        // A positive seekMs wins; 0 resumes from the media's saved startPosition.
        engine.setMediaItem(item, seekMs > 0 ? seekMs : media.startPosition);
        if (media.speed != null) engine.setPlaybackSpeed(media.speed);
        engine.prepare();
        engine.setPlayWhenReady(play);
    }

    /**
     * The disc controller follows the item: whatever it held closes, and a disc image (an .iso
     * address, guess) becomes a disc item (type 2) whose menu the controller may open.
     */
    private void setDisc(String url) {
        DiscMenuController disc = (DiscMenuController) output.getOutput();
        disc.close();
        String path = url == null ? null : Uri.parse(url).getPath();
        if (path == null || !path.toLowerCase(java.util.Locale.ROOT).endsWith(".iso")) return;
        mediaInfo.type = 2;
        disc.disc = discData;
        disc.reader = new DataSpec(Uri.parse(url));
        disc.navMode = 2;
        disc.updateState();
    }

    // A failure within the start's timeout is retried; after it the screens hear it (ServiceListener).
    @Override
    public void onPlayerError(PlaybackException error) {
        // After clear or reset there is nothing to retry or report.
        if (source == null) return;
        if (SystemClock.elapsedRealtime() >= deadline) {
            // The listeners are copied to an array first, so one can remove itself while being
            // told.
            for (Player.Listener listener : listeners.toArray(new Player.Listener[0])) listener.onPlayerError(error);
            return;
        }
        // Each error inside the deadline schedules another retry. With deadline 130000, an error
        // at 125000 retries at 126000, while one at 131000 goes to the listeners.
        retryTimer.schedule(() -> {
            engine.prepare();
            engine.play();
        }, 1000);
    }

    /**
     * A result that asks to be parsed: the config's parse (Settings.parse) turns the page URL into
     * the media URL, which starts with the parse's headers. Without a parse, or when the parse
     * fails, the page URL is opened as given.
     */
    public void startParsed(ParsedMedia media, Result result, boolean parsed, long seekMs) {
        // reset clears source, so source is set only after reset and stopParsing have run.
        reset();
        stopParsing();
        source = media;
        Parse parse = Settings.instance.parse;
        if (parse == null) {
            start(30_000L, seekMs, true);
            return;
        }
        ParseTask task = parseTask = new ParseTask(new ParseCallback() {
            @Override
            public void start() {
                PlayerController.this.start(30_000L, seekMs, true);
            }

            @Override
            public void startWithHeaders(String url, String jxFrom, Map headers) {
                // The parsed address replaces playUrl with the parse's headers, while the page
                // URL, metadata, start position and speed carry over.
                ParsedMedia found = new ParsedMedia(media.url, url, headers, media.metadata, false);
                found.startPosition = media.startPosition;
                found.speed = media.speed;
                source = found;
                PlayerController.this.start(30_000L, seekMs, true);
            }
        });
        task.parse = parse;
        // The parse runs off the calling thread; any exception falls back to start, which plays
        // the page URL as given.
        App.execute(() -> {
            try {
                task.dispatchByType("", media.playUrl, "");
            } catch (Exception e) {
                task.start();
            }
        });
    }

    public void stopParsing() {
        retryTimer.cancel();
        // Releases the previous parse, so it cannot start media once a newer request has begun.
        if (parseTask != null) parseTask.release();
        parseTask = null;
    }

    // Between stopPlayback and the next start no media is being swapped in.
    public boolean isTransitioning() {
        return false;
    }

    public boolean isTunneling() {
        return tunneling;
    }

    public void clearMedia() {
        engine.clearMediaItems();
    }

    public void clearSource() {
        source = null;
    }

    public void play() {
        // An engine left idle by stop or an error must be prepared again before play has any
        // effect.
        if (engine.getPlaybackState() == Player.STATE_IDLE) engine.prepare();
        engine.play();
    }

    public void pause() {
        engine.pause();
    }

    // The screen leaves: where it was is kept, and without background play (setting 0) the engine pauses.
    public void savePosition() {
        // The position is saved only while an item is loaded, so an empty engine's 0 never
        // overwrites it; the next start with seekMs 0 resumes there.
        if (source != null && engine.getCurrentMediaItem() != null) source.startPosition = engine.getCurrentPosition();
        if (PlayerConfig.getBackground() == 0) pause();
    }

    /**
     * Stops and drops the items and source, but keeps mediaInfo and current, which clear also
     * drops without stopping.
     */
    public void reset() {
        stopPlayback();
        engine.clearMediaItems();
        source = null;
    }

    public void stopPlayback() {
        retryTimer.cancel();
        engine.stop();
    }

    // The engine is ready to play (ActionClickListener2 kind 21).
    public boolean isReady() {
        return engine.isReady();
    }

    public float getSpeed() {
        return engine.getPlaybackParameters().speed;
    }

    public boolean isRepeatOne() {
        return engine.getRepeatMode() == Player.REPEAT_MODE_ONE;
    }

    public boolean isPlaying() {
        return engine.isPlaying();
    }

    // The address being played (none for no media).
    public String getUrl() {
        return source == null ? null : source.playUrl;
    }

    public boolean isLive() {
        return engine.isCurrentMediaItemLive();
    }

    public void stop() {
        stopPlayback();
    }

    public void clear() {
        engine.clearMediaItems();
        source = null;
        mediaInfo = null;
        current = null;
    }

    public void release() {
        // The disc controller is closed before the engine is released, since the engine is made
        // from it.
        released = true;
        retryTimer.cancel();
        ((DiscMenuController) output.getOutput()).close();
        engine.release();
    }

    // The engine that plays: 0 ExoPlayer, 1 the mpv engine.
    public int getMode() {
        return engine instanceof MpvPlayerEngine ? 1 : 0;
    }

    // The script-binding names the mpv engine offers; the stand-in engine and ExoPlayer offer none.
    public List<String> getActions() throws JSONException {
        return new ArrayList<>();
    }

    /**
     * Runs a command button's mpv input command: the mpv engine takes it as it is; ExoPlayer runs the
     * ones MpvScripts.findCommand knows (seek S, cycle pause, set pause yes|no, set speed X,
     * add speed X, stop) and ignores the others.
     */
    public void runCommand(String command) {
        if (engine instanceof MpvPlayerEngine) {
            ((MpvPlayerEngine) engine).command(command);
            return;
        }
        // Commands findCommand does not recognise come back null and are ignored.
        String text = MpvScripts.findCommand(command);
        if (text == null) return;
        String[] parts = text.split(" ");
        // The argument is always the last space-separated word, as in "set speed 1.5".
        String arg = parts[parts.length - 1];
        // Relative to now and never before 0: "seek -10" at 65000 goes to 55000, and at 5000 goes
        // to 0.
        if (text.startsWith("seek ")) engine.seekTo(Math.max(0, engine.getCurrentPosition() + (long) (Double.parseDouble(arg) * 1000)));
        else if (text.equals("cycle pause")) engine.setPlayWhenReady(!engine.getPlayWhenReady());
        else if (text.startsWith("set pause ")) engine.setPlayWhenReady(!arg.equals("yes"));
        else if (text.startsWith("set speed ")) engine.setPlaybackSpeed(Float.parseFloat(arg));
        else if (text.startsWith("add speed ")) engine.setPlaybackSpeed(engine.getPlaybackParameters().speed + Float.parseFloat(arg));
        else if (text.equals("stop")) stopPlayback();
    }

    public String getMediaUrl() {
        return source == null ? null : source.url;
    }

    public Uri getUri() {
        return source == null || source.playUrl == null ? null : Uri.parse(source.playUrl);
    }

    public long getDuration() {
        return engine.getDuration();
    }

    // The editions the edition dialog lists; ExoPlayer reads none from what it plays.
    public List<EditionEntry> getEditions() {
        return Collections.emptyList();
    }

    public long getPosition() {
        return engine.getCurrentPosition();
    }
    // External subtitles and danmaku sources loaded from the track and danmaku dialogs.
    public final List<Sub> subtitles = new ArrayList<>();
    public final List<Danmaku> danmakus = new ArrayList<>();

    /**
     * Adds an external subtitle as a side-loaded text track of the current media and reopens the
     * media where it is. A default text track of the media's own would win the default flag, so once
     * the tracks are known the loaded one is shown through an override, as a pick in the track
     * dialog is.
     */
    public void setSubtitle(Sub sub) {
        MediaItem item = engine.getCurrentMediaItem();
        // Without a loaded item with a local configuration, the file is not recorded either.
        if (item == null || item.localConfiguration == null) return;
        subtitles.add(sub);
        // n is the count after adding, so the third loaded file gets "external:3", unique for this
        // controller.
        String id = "external:" + subtitles.size();
        List<MediaItem.SubtitleConfiguration> configs = new ArrayList<>(item.localConfiguration.subtitleConfigurations);
        // The existing side-loaded subtitles are kept and the new one is appended to them.
        configs.add(new MediaItem.SubtitleConfiguration.Builder(Uri.parse(sub.getUrl())).setMimeType(subtitleMime(sub.getName()))
                .setLabel(sub.getName()).setId(id).setSelectionFlags(C.SELECTION_FLAG_DEFAULT).build());
        engine.addListener(new Player.Listener() {
            @Override
            public void onTracksChanged(Tracks tracks) {
                for (Tracks.Group group : tracks.getGroups()) {
                    for (int i = 0; i < group.length; i++) {
                        String found = group.getTrackFormat(i).id;
                        // Only text tracks whose id ends with this file's id match.
                        if (group.getType() != C.TRACK_TYPE_TEXT || found == null || !found.endsWith(id)) continue;
                        // The listener removes itself on the first match, so later track changes
                        // do not force the override again.
                        engine.removeListener(this);
                        // Text is re-enabled too, in case subtitles were switched off.
                        engine.setTrackSelectionParameters(engine.getTrackSelectionParameters().buildUpon().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                                .setOverrideForType(new TrackSelectionOverride(group.getMediaTrackGroup(), i)).build());
                        return;
                    }
                }
            }
        });
        // Reloading at the current position makes the engine pick up the new subtitle without
        // jumping.
        engine.setMediaItem(item.buildUpon().setSubtitleConfigurations(configs).build(), engine.getCurrentPosition());
        engine.prepare();
    }

    // The subtitle format by the file's extension; SubRip when it is unknown.
    public static String subtitleMime(String name) {
        String lower = name == null ? "" : name.toLowerCase(java.util.Locale.ROOT);
        // Matching ignores case, so "Show.EN.ASS" is SSA; null or an unknown extension falls to
        // SubRip.
        if (lower.endsWith(".ass") || lower.endsWith(".ssa")) return MimeTypes.TEXT_SSA;
        if (lower.endsWith(".vtt")) return MimeTypes.TEXT_VTT;
        if (lower.endsWith(".ttml") || lower.endsWith(".xml") || lower.endsWith(".dfxp")) return MimeTypes.APPLICATION_TTML;
        return MimeTypes.APPLICATION_SUBRIP;
    }

    // The source shown: the selected one, if any.
    public Danmaku getDanmaku() {
        // The first selected source in list order wins; none selected gives null.
        for (Danmaku item : danmakus) if (item.isSelected()) return item;
        return null;
    }

    // A new source goes first in the list and becomes the one shown.
    public void addDanmaku(Danmaku item) {
        danmakus.forEach(other -> other.setSelected(false));
        // Removing the item first means re-adding a source already present moves it to the front
        // instead of listing it twice.
        danmakus.remove(item);
        item.setSelected(true);
        danmakus.add(0, item);
    }

    // The translation panel's state (TranslationTrackController). The translation engines, the audio language
    // detection and the audio translation reader are not in this project, so no request, OCR pass, detection or
    // audio translation ever runs: these members report none.
    public boolean released;
    public long sessionId;
    public String tag;
    public final RequestHolder requestHolder = new RequestHolder();
    public final ProbeState probeState = new ProbeState();
    public final SpeedTestState speedTest = new SpeedTestState();
    public final PrefetchOwner prefetch = new PrefetchOwner();
    public final SubtitleOutput subtitleOutput = new SubtitleOutput();
    public SpeedCallback selection;
    public Object pending;
    public PendingTranslation pendingTranslation;
    public long offsetMs;
    public long translationGeneration;

    // The content panel's reads: the chosen text track (no secondary track is chosen anywhere in the build), a key
    // of the loaded subtitle files, the playing source, the position, and the danmaku lines.
    public final DanmakuEntries danmakuEntries = new DanmakuEntries();

    public TrackPair getTrackSelection() {
        for (androidx.media3.common.Tracks.Group group : engine.getCurrentTracks().getGroups()) {
            if (group.getType() != C.TRACK_TYPE_TEXT) continue;
            // The first selected text track in group order wins; the secondary slot is always
            // null, and TrackPair.EMPTY means none.
            for (int i = 0; i < group.length; i++) if (group.isTrackSelected(i)) return new TrackPair(new TextTrackSelection(group.getMediaTrackGroup(), i), null);
        }
        return TrackPair.EMPTY;
    }

    public String getSubtitleKey() {
        // The key changes whenever a file is loaded, since it is just the count.
        return String.valueOf(subtitles.size());
    }

    public String getSourceId() {
        return getUrl();
    }

    public String getSourceName() {
        return mediaInfo == null ? null : mediaInfo.id;
    }

    public PlaybackProgress getProgress() {
        return new PlaybackProgress(getPosition());
    }

    public long getCurrentPosition() {
        return getPosition();
    }

    public boolean isReleased() {
        return released;
    }

    // Kind 1: an audio translation is on; else an OCR pass of a subtitle track runs.
    public boolean isOcrRunning(int kind) {
        // Any kind other than 1 asks about the OCR pass, which needs both a probe and its
        // progress.
        if (kind == 1) return selection != null;
        return probeState.probe != null && probeState.probe.ocrProgress != null;
    }

    /**
     * The subtitle tracks as the translation panel lists them: the files loaded from the track dialog, and the
     * media's own text tracks (a loaded file's track carries the id "external:n" and is listed once, as a file).
     * Null when there are none.
     */
    public TrackList currentTrackList() {
        List<SubtitleTrack> external = new ArrayList<>();
        for (Sub sub : subtitles) external.add(new SubtitleTrack(sub.getName()));
        List<StreamTrack> streams = new ArrayList<>();
        TrackSelection selected = null;
        for (Tracks.Group group : engine.getCurrentTracks().getGroups()) {
            if (group.getType() != C.TRACK_TYPE_TEXT) continue;
            for (int i = 0; i < group.length; i++) {
                Format format = group.getTrackFormat(i);
                // Loaded files are skipped here because they are already listed in external.
                if (format.id != null && format.id.contains("external:")) continue;
                // Cues parsed while extracting keep their original format in codecs.
                String mime = MimeTypes.APPLICATION_MEDIA3_CUES.equals(format.sampleMimeType) ? format.codecs : format.sampleMimeType;
                StreamTrack track = new StreamTrack(new StreamFormat(mime), false, true, new TextTrackSelection(format.language), false);
                streams.add(track);
                // Only embedded tracks can become the selection, so a loaded file that is showing
                // leaves it null.
                if (selected == null && group.isTrackSelected(i)) selected = new TrackSelection(track);
            }
        }
        // Null, not an empty list, when there is neither a file nor an embedded text track.
        if (external.isEmpty() && streams.isEmpty()) return null;
        return new TrackList(external, streams, Collections.emptyList(), selected);
    }

    // The languages of the primary and secondary subtitles shown; no secondary subtitle is shown.
    public LanguagePair languagePair() {
        TrackList list = currentTrackList();
        TrackSelection selected = list == null ? null : list.getSelection();
        // The primary language is the key given to the selected embedded track's
        // TextTrackSelection, its format language; with none selected it is null.
        return new LanguagePair(selected == null ? null : selected.track.trackSelection.key, null);
    }

    // Whether a translated subtitle track in the language is loaded; none is (no engine).
    public boolean hasLanguage(String language) {
        return false;
    }

    // The translated track of the selection in the language; none exists (no engine).
    public Object findSelection(TrackList list, TrackSelection selection, String language) {
        return null;
    }

    // A text track can be translated as it plays; picture tracks are read by OCR first.
    public boolean canTranslateLive(TrackList list, StreamTrack track) {
        String mime = track.format == null ? null : track.format.mimeType;
        // PGS and DVB subtitles are pictures and need OCR first; a track with no known format
        // counts as text.
        return !"application/pgs".equals(mime) && !"application/dvbsubs".equals(mime);
    }

    public void resetTranslation() {
        pending = null;
    }

    public void notifyChanged() {
    }

    // The audio language detection while it runs; it never does (not in this project).
    public SpeedTestState currentSpeedTest() {
        // State 0 means idle and gives null.
        return speedTest.getState() == 0 ? null : speedTest;
    }

    // The audio translation service matched to the detected language; none without a detection.
    public Object findService(SpeedTestState test) {
        return null;
    }

    // The audio translation services that are on and set up.
    public List<AudioTranslationService> availableKinds(boolean service, boolean noTranslation) {
        List<AudioTranslationService> kinds = new ArrayList<>();
        // The arguments do not filter; only isActive does, and registry order is kept, which
        // currentAudioKind relies on to take the first.
        for (AudioServiceEntry entry : TranslationRegistry.listServices()) if (entry.isActive()) kinds.add(entry.value);
        return kinds;
    }

    public int availableCount() {
        return availableKinds(false, false).size();
    }

    // The audio translation service that would translate the audio playing now: the first one on.
    public AudioTranslationService currentAudioKind() {
        List<AudioTranslationService> kinds = availableKinds(false, false);
        return kinds.isEmpty() ? null : kinds.get(0);
    }

    // Starts an audio translation with the options; the audio translation reader is not in this project.
    public boolean commitTranslation(SpeedTestState test, List<TranslationOption> options, String target) {
        return false;
    }

    // The media an audio translation plays against; none runs.
    public MediaHandle mediaHandle() {
        return null;
    }
}
