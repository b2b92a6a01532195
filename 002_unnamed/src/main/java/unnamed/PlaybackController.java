/*
 * Serves several unrelated screens from one class: each of the four constructors fills the same
 * Object-typed fields with different objects, and each method casts them back to the types of one
 * role, so a method works only on an instance built by the matching constructor. The VideoActivity
 * role loads a title's detail, keeps flags and episodes in a HistoryHolder, submits detail and
 * playback tasks through the ServiceHolder runner, and saves watch history. The TranslationBinding
 * role fills and validates service credentials and controls a cancellable probe. The ViewBinder
 * role keeps three frame-rate chips in step with a MotionPlayer or xz7a decoder, and the
 * AssetManager role opens asset streams and picks a per-SDK byte table.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Episode;
import com.tornerix.android.tv.bean.Flag;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.bean.Keep;
import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.bean.Sub;
import com.tornerix.android.tv.bean.Vod;
import com.tornerix.android.tv.ui.activity.VideoActivity;
import com.github.ralmelia.utils.Prefers;
import com.github.ralmelia.utils.Task;
import com.github.ralmelia.utils.UriUtil;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

public final class PlaybackController {

    /**
     * Role-dependent: a SpeedProbe while a translation test runs, or a forced frame rate Integer
     * in the chip role. The playback methods setResult and startPlayback reset it to null.
     */
    public Object pending;
    /**
     * Set by validateTranslation's case 3 and reset by clearErrors, cancelProbe, setResult and
     * startPlayback; in the chip role a true value makes updateFpsChips return without touching
     * the chips.
     */
    public boolean probing;
    /**
     * host, delegate, player, state and session change type with the constructor: for example host
     * is a TranslationBinding, ViewBinder, VideoActivity or Executor, and delegate an
     * AudioTranslationService, Chip array, ServiceHolder or ResourceHolder.
     */
    public final Object host;
    public final Object delegate;
    public final Object player;
    public final Object state;
    public final Object session;
    /**
     * Also role-dependent: the last non-null History kept by saveHistory and saveHistoryPosition,
     * the TextView that updateTestButton relabels, or the RefreshAction stored by the chip
     * constructor.
     */
    public Object lastHistory;
    // The fps chip role's running motion job; ActionConsumer kind 16 clears it when the job fails.
    public java.util.concurrent.Future<?> motionFuture;

    /**
     * Builds the translation-settings role: picks fallback credentials for the chosen service,
     * stores the saved entry's credentials in state, and binds the test button, enable switch and
     * both text inputs.
     */
    public PlaybackController(TranslationBinding host, AudioTranslationService probeEngine) {
        var codeView = (TextInputEditText) host.accountInput;
        var keyInput = (TextInputEditText) host.keyInput;
        var detailSwitch = (MaterialSwitch) host.enableSwitch;
        this.host = host;
        this.delegate = probeEngine;
        SharedPreferences prefs = TranslationRegistry.prefs();
        CredentialStore storage = CredentialStore.get();
        BuiltInProvider defaultSession = null;
        // The saved entry supplies both the credentials kept in state, which readConfig compares
        // the inputs with, and the enabled flag shown by the switch.
        AudioServiceEntry history = TranslationRegistry.build(prefs, probeEngine, storage, null);
        ApiCredentials credentials;
        // Fallback credentials come from one of three places: built-in services read slot 2 of
        // CredentialStore, Cloudflare uses its defaults, and any other service reads the
        // preference "<name>_key" (DOUBAO reads "doubao_voice_key") with an empty account. A
        // service named X thus reads "X_key".
        if (probeEngine.isBuiltIn()) {
            StoredCredentials info = CredentialStore.get().getCredentials(2);
            credentials = new ApiCredentials(info.key, info.account);
        } else if (probeEngine == AudioTranslationService.CLOUDFLARE) {
            StoredCredentials cloudflare = CredentialDefaults.forService(ServiceType.CLOUDFLARE);
            credentials = new ApiCredentials(cloudflare.key, cloudflare.account);
        } else {
            SharedPreferences sessionPrefs = TranslationRegistry.prefs();
            var keyName = probeEngine == AudioTranslationService.DOUBAO ? "doubao_voice_key" : probeEngine.name() + "_key";
            credentials = new ApiCredentials(sessionPrefs.getString(keyName, ""), "");
        }
        this.session = credentials;
        this.state = history.credentials;
        // defaultSession is null, so only built-in services get a BuiltInProvider; for the rest
        // player stays null, and the later null checks use that to decide whether the switch and
        // key field are filled from the saved entry.
        this.player = probeEngine.isBuiltIn() ? new BuiltInProvider(host, 2) : defaultSession;
        var preferHistory = history.enabled;
        // The switch is set here, before its listener is attached below, so the initial state is
        // not delivered to CheckedChangeAction.
        if (this.player == null) {
            detailSwitch.setChecked(preferHistory);
        }
        ((FrameLayout) host.testButton).setOnClickListener(new ClickAction(this, (byte) 1));
        detailSwitch.setOnCheckedChangeListener(new CheckedChangeAction((byte) 0, this));
        if (this.player == null) {
            keyInput.setText(((ApiCredentials) this.state).key);
        }
        // Only Cloudflare relabels the key field as a token and shows and fills the account field;
        // other services leave that field as laid out.
        if (probeEngine == AudioTranslationService.CLOUDFLARE) {
            ((TextInputLayout) host.keyLayout).setHint(R.string.translation_cloudflare_token);
            ((TextInputLayout) host.accountLayout).setVisibility(View.VISIBLE);
            codeView.setText(((ApiCredentials) this.state).account);
        }
        // The text watchers are attached last, after both fields have been filled, so filling them
        // does not reach TextChangeAction.
        ErrorReporter.watchInputs(new TextChangeAction((byte) 8, this), keyInput, codeView);
    }

    public static String trimmedText(TextInputEditText input) {
        if (input.getText() == null) return "";
        String text = input.getText().toString();
        int left = 0;
        int cp;
        while (left < text.length()) {
            cp = text.codePointAt(left);
            if (!Character.isWhitespace(cp)) break;
            left += Character.charCount(cp);
        }
        int right = text.length();
        // The right scan stops at left, so input made only of whitespace returns "" instead of
        // crossing the left edge.
        while (right > left) {
            cp = Character.codePointBefore(text, right);
            if (!Character.isWhitespace(cp)) break;
            right -= Character.charCount(cp);
        }
        return text.substring(left, right);
    }

    /**
     * Each flag in the list gets setSelected with the chosen flag, then the activity redraws the
     * flags, shows the chosen flag's episodes and turns the multi-URL choice off until a result
     * says otherwise.
     */
    public final void selectFlag(Flag flag) {
        var activity = (VideoActivity) host;
        for (Flag item : (ArrayList<Flag>) ((HistoryHolder) session).delegate) item.setSelected(flag);
        activity.notifyFlagChanged();
        activity.setEpisodes(flag.getEpisodes());
        activity.setMultiUrl(false);
    }

    /**
     * Returns false without changing anything when the request's flag or its episode cannot be
     * found; otherwise selects that flag everywhere, toggles episode selection so only the owning
     * flag marks the episode, records it in history and refreshes both lists.
     */
    public final boolean selectEpisode(PlaybackRequest request) {
        var holder = (HistoryHolder) session;
        var activity = (VideoActivity) host;
        var flag = holder.findFlag(activity.getKey(), request);
        ArrayList<Flag> flags = (ArrayList<Flag>) holder.delegate;
        var episode = HistoryHolder.findEpisode(activity.getKey(), flag, request);
        if (flag == null || episode == null) return false;
        for (var item : flags) item.setSelected(flag);
        for (var item : flags) {
            var selected = item == flag;
            item.toggle(selected, episode);
        }
        ViewFinder.updateEpisode(holder.history, flag, episode, false);
        activity.notifyFlagChanged();
        activity.setEpisodes(flag.getEpisodes());
        activity.notifyEpisodeChanged();
        // The multi-URL state follows the URL of the result stored in holder.pending.
        activity.setMultiUrl(holder.pending.getUrl().isMulti());
        return true;
    }

    /**
     * The label reads module_test while no probe is pending and translation_stop_test while one
     * is.
     */
    public final void updateTestButton() {
        TextView button = (TextView) lastHistory;
        if (button != null) {
            button.setText((SpeedProbe) pending == null ? R.string.module_test : R.string.translation_stop_test);
        }
    }

    /**
     * Ends a failed attempt: restores the history's flag (or the first flag when that one is gone)
     * when flags exist, stops the player session and running services, drops the queued and active
     * requests, then re-enables pull-to-refresh and shows the message for the given string
     * resource.
     */
    public final void handlePlayFailure(History history, int result) {
        var sessionHolder = (HistoryHolder) session;
        if (history != null && sessionHolder.hasFlags()) selectFlag(resolveFlag(history.getFlag()));
        ((PlayerSession) player).clear();
        ((ServiceHolder) delegate).cancel();
        sessionHolder.queuedRequest = null;
        sessionHolder.activeRequest = null;
        PlayerFactory.instance.reset();
        var activity = (VideoActivity) host;
        String reason = ResourceUtil.getString(result);
        activity.binding.swipeLayout.setEnabled(true);
        // ActivityAction kind 6 is handed to PlayerViews.runAfter with the player controller
        // before the error text is shown.
        PlayerViews.runAfter(activity.playbackService.playerController, new ActivityAction(activity, (byte) 6));
        activity.showError(reason);
    }

    /**
     * Marks the probe cancelled before cancelling its network call and reports "probe_cancelled"
     * to its listener, if any; pending is cleared before updateTestButton so the label returns to
     * module_test.
     */
    public final void cancelProbe() {
        var probe = (SpeedProbe) pending;
        if (probe != null) {
            probe.cancelled = true;
            probe.request.call.cancel();
            ProbeListener listener = probe.listener;
            if (listener != null) listener.report("probe_cancelled");
        }
        pending = null;
        updateTestButton();
        probing = false;
        ((TranslationBinding) host).statusView.setVisibility(View.GONE);
    }

    /**
     * Starts loading the title named by the activity's key and id: the holder keeps both with null
     * turned into "", and pushAgent is true only for the "push_agent" key with an id PushUrls
     * accepts as a push id.
     */
    public final void loadDetail() {
        var activity = (VideoActivity) host;
        var key = activity.getKey();
        var id = activity.getId();
        var holder = (HistoryHolder) session;
        holder.siteKey = key != null ? key : "";
        holder.vodId = id != null ? id : "";
        holder.pushAgent = "push_agent".equals(key) && PushUrls.isPushId(id);
        var delegate = (ServiceHolder) this.delegate;
        var calibrator = delegate.runner;
        var request = new DetailRequest(key, id, holder.pushAgent);
        var sessionHolder = delegate.detailChannel;
        var callback = new ChannelCallback(sessionHolder, (byte) 5);
        var detailCallback = new DetailCallback(delegate, key, id, (byte) 5);
        // The DETAIL task gets a 30 000 ms timeout; ChannelCallback kind 5 on the detail channel
        // and DetailCallback receive its outcome. The request is built from the raw key and id,
        // not the "" defaults.
        calibrator.submit(TaskType.DETAIL, 30_000L, request, callback, detailCallback);
    }

    /**
     * Refreshes the checked chip, chip enabling and the message line; does nothing while probing
     * or when neither a MotionPlayer nor a decoder is present.
     */
    public final void updateFpsChips() {
        var motionPlayer = (MotionPlayer) this.state;
        var chips = (Chip[]) this.delegate;
        if (!this.probing) {
            if (motionPlayer == null && (androidx.media3.decoder.ffmpeg.xz7a) this.player == null) {
                return;
            }
            Integer forcedFps = (Integer) this.pending;
            int i = 0;
            // Leaves this block when the chips have to be locked on the current rate.
            locked:
            {
                if (forcedFps == null) {
                    if (motionPlayer != null) {
                        if (motionPlayer.isInterpolating()) {
                            break locked;
                        }
                    } else {
                        var decoder = (androidx.media3.decoder.ffmpeg.xz7a) this.player;
                        if (decoder != null) {
                            decoder.xr1k();
                            if (!decoder.xz7a.isEmpty()) {
                                break locked;
                            }
                        }
                    }
                    String message = "";
                    boolean available = true;
                    // The decoder-only path: decoderState comes from xb2v(), and motionState is
                    // worked out from the decoder's flags, its xyyf value and the core player's
                    // decoder info.
                    if (motionPlayer == null) {
                        var decoder = (androidx.media3.decoder.ffmpeg.xz7a) this.player;
                        int decoderState = decoder.xb2v();
                        CorePlayer corePlayer = decoder.xb2v;
                        decoder.xr1k();
                        decoder.xr1k();
                        int motionState;
                        resolveState:
                        {
                            // motionState is 2 when xz7a is not empty. Otherwise, with xhzs false
                            // and a core player that is not released and not in state 1: xyyf 0
                            // gives 1 when there is no info and xtao is false, else 2; a nonzero
                            // xyyf with xb2v() not 2 gives 3 for supported info with a positive
                            // max frame rate, 2 when info exists or xorj is false, and 4 in the
                            // remaining cases. Without that live player it is 4 for nonzero xyyf,
                            // else 1.
                            if (decoder.xz7a.isEmpty()) {
                                if (!decoder.xhzs) {
                                    corePlayer.verifyThread();
                                    if (!corePlayer.released && corePlayer.getPlaybackState() != 1) {
                                        CorePlayer current = decoder.xb2v;
                                        DecoderInfo info;
                                        if (current != null) {
                                            info = current.getDecoderInfo();
                                        } else {
                                            info = null;
                                        }
                                        if (decoder.xyyf == 0) {
                                            if (info == null && !decoder.xtao) {
                                                motionState = 1;
                                                break resolveState;
                                            }
                                            motionState = 2;
                                            break resolveState;
                                        }
                                        if (decoder.xb2v() != 2) {
                                            if (info != null && info.supported && info.maxFrameRate > 0) {
                                                motionState = 3;
                                                break resolveState;
                                            }
                                            if (info != null || !decoder.xorj) {
                                                motionState = 2;
                                                break resolveState;
                                            }
                                        }
                                        motionState = 4;
                                        break resolveState;
                                    }
                                }
                                if (decoder.xyyf != 0) {
                                    motionState = 4;
                                } else {
                                    motionState = 1;
                                }
                            } else {
                                motionState = 2;
                            }
                        }
                        decoder.xr1k();
                        // xyyf is used as the current frame rate; a rate with no matching chip
                        // gives index -1, which clears the group.
                        int frameRate = decoder.xyyf;
                        int activeIndex = chipIndexOf(frameRate);
                        checkChip(activeIndex);
                        // With decoderState 3 every chip is enabled; otherwise only a chip whose
                        // mode is 0 can be, and only when xyyf is positive and xfcm() is true. In
                        // state 1 only clickability changes, and setEnabled is skipped.
                        for (int index = 0; index < chips.length; index++) {
                            int mode = MotionModes.valueAt(index);
                            var currentDecoder = (androidx.media3.decoder.ffmpeg.xz7a) this.player;
                            boolean enabled;
                            if (decoderState != 3) {
                                if (mode == 0) {
                                    currentDecoder.xr1k();
                                    enabled = currentDecoder.xyyf > 0 && currentDecoder.xfcm();
                                } else {
                                    enabled = false;
                                }
                            } else {
                                enabled = true;
                            }
                            if (decoderState != 1) {
                                chips[index].setEnabled(enabled);
                            }
                            chips[index].setClickable(enabled);
                        }
                        // motionState 2 or decoderState 1 hides the message; decoderState 2 or
                        // motionState 4 shows the unavailable text; otherwise an unmatched rate is
                        // shown, e.g. 50 with no 50 chip gives player_motion_fps with 50, and a
                        // matched rate shows nothing.
                        if (motionState != 2 && decoderState != 1) {
                            if (decoderState != 2 && motionState != 4) {
                                showMessage(activeIndex < 0 ? ResourceUtil.format(R.string.player_motion_fps, Integer.valueOf(frameRate)) : message);
                                return;
                            }
                            showMessage(ResourceUtil.getString(R.string.player_motion_unavailable));
                            return;
                        }
                        showMessage("");
                        return;
                    }
                    // The MotionPlayer path: motion is unavailable when its settings are locked or
                    // its frame info is neither supported nor a fallback.
                    motionPlayer.verifyThread();
                    if (!motionPlayer.settings.locked) {
                        FrameInfo frameInfo = motionPlayer.frameInfo;
                        if (!frameInfo.isSupported() && !frameInfo.isFallback()) {
                            available = false;
                        }
                    } else {
                        available = false;
                    }
                    // An unavailable player without an engine, or with an engine not in state 3 or
                    // 4, or with source frame rate 0, only checks the "none" chip and hides the
                    // message; an unavailable but playing source goes on so its rate is still
                    // shown.
                    if (!available) {
                        var engine = (PlayerEngine) this.session;
                        if (engine == null) {
                            checkChip(MotionModes.noneIndex());
                            showMessage("");
                            return;
                        }
                        int playbackState = engine.getPlaybackState();
                        if (playbackState != 3 && playbackState != 4 || motionPlayer.getSourceFrameRate() == 0) {
                            checkChip(MotionModes.noneIndex());
                            showMessage("");
                            return;
                        }
                    }
                    var currentPlayer = (MotionPlayer) this.state;
                    int frameRate;
                    if (currentPlayer != null) {
                        currentPlayer.verifyThread();
                        frameRate = currentPlayer.frameInfo.frameRate;
                    } else {
                        var decoder = (androidx.media3.decoder.ffmpeg.xz7a) this.player;
                        decoder.xr1k();
                        frameRate = decoder.xyyf;
                    }
                    int activeIndex = chipIndexOf(frameRate);
                    checkChip(activeIndex);
                    // Every chip's enabled and clickable state is set to the same availability
                    // flag.
                    int length = chips.length;
                    for (; i < length; i++) {
                        View view = chips[i];
                        view.setEnabled(available);
                        view.setClickable(available);
                    }
                    if (!available) {
                        message = ResourceUtil.getString(R.string.player_motion_unavailable);
                    } else {
                        // The cap is the lower of the frame info's rate and the display refresh
                        // rate; the 0.001 margin stops an equal rate from counting as capped.
                        // Example: 60 on a 50 Hz display gives effective 50 and
                        // player_motion_capped with 50, while 60 on 120 Hz gives 60 and no cap
                        // message.
                        if (frameRate > 0) {
                            motionPlayer.verifyThread();
                            motionPlayer.verifyThread();
                            boolean settingsLocked = motionPlayer.settings.locked;
                            float effective = -1.0F;
                            if (!settingsLocked && motionPlayer.frameInfo.isSupported()) {
                                int targetRate = motionPlayer.frameInfo.frameRate;
                                float refreshRate = motionPlayer.display.refreshRate;
                                if (targetRate == 0) {
                                    effective = 0.0F;
                                } else if (refreshRate > 0.0F) {
                                    effective = Math.min(targetRate, refreshRate);
                                }
                            }
                            if (effective > 0.0F && effective < frameRate - 0.001F) {
                                message = ResourceUtil.format(R.string.player_motion_capped, effective);
                                showMessage(message);
                                return;
                            }
                        }
                        if (activeIndex < 0) {
                            message = ResourceUtil.format(R.string.player_motion_fps, frameRate);
                        }
                    }
                    showMessage(message);
                    return;
                }
            }
            // Locked case: a forced rate checks its chip; otherwise the current rate's chip is
            // checked only if nothing is checked yet. Enabled states are left as they were, and
            // every chip is made unclickable.
            Integer fps = (Integer) this.pending;
            if (fps != null) {
                checkChip(chipIndexOf(fps));
            } else if (((ChipGroup) ((ViewBinder) host).chipGroup).getCheckedChipId() == View.NO_ID) {
                var currentPlayer = (MotionPlayer) this.state;
                int frameRate;
                if (currentPlayer != null) {
                    currentPlayer.verifyThread();
                    frameRate = currentPlayer.frameInfo.frameRate;
                } else {
                    var decoder = (androidx.media3.decoder.ffmpeg.xz7a) this.player;
                    decoder.xr1k();
                    frameRate = decoder.xyyf;
                }
                checkChip(chipIndexOf(frameRate));
            }
            for (var chip : chips) chip.setClickable(false);
        }
    }

    /**
     * The quality switch (ButtonClickListener kind 1): plays the active request again with the
     * result's chosen URL, from the given position.
     */
    public final void update(Result result, long position) {
        PlaybackRequest request = ((HistoryHolder) session).activeRequest;
        // The new request keeps the active request's site, flag, URL and push flag and changes
        // only urlIndex and the start position, so activeRequest must be set when this runs.
        onPlayResult(result, new PlaybackRequest(request.siteKey, request.flag, request.url, request.pushAgent, result.getUrl().getPosition(), position));
    }

    /**
     * History is saved before the session is cleared so the current position is kept; the active
     * request's episode is then reselected and the current selection played from the saved
     * position.
     */
    public final void restartPlayback() {
        saveHistory();
        ((PlayerSession) player).clear();
        ((VideoActivity) host).showProgress(false);
        selectEpisode(((HistoryHolder) session).activeRequest);
        playCurrent();
    }

    /**
     * Handles a playback result for a request. A result whose request matches no episode in any
     * flag is ignored. The result's URL index is set from the request first, and a push-URL result
     * is handed to playDirectUrl instead of being played here.
     */
    public final void onPlayResult(Result result, PlaybackRequest request) {
        var playerSession = (PlayerSession) this.player;
        var holder = (HistoryHolder) session;
        var activity = (VideoActivity) host;
        String key = activity.getKey();
        Iterator iterator = holder.delegate.iterator();
        Episode episode;
        do {
            if (!iterator.hasNext()) {
                episode = null;
                break;
            }
            episode = HistoryHolder.findEpisode(key, (Flag) iterator.next(), request);
        } while (episode == null);
        if (episode != null) {
            result.getUrl().set(request.urlIndex);
            if (!playResultUrl(result)) {
                // A result carrying resolved episodes expands the source episode into them instead
                // of being played.
                if (!result.getResolvedEpisodes().isEmpty()) {
                    // Emptying the list after applying its Vod keeps setResult, which applies the
                    // Vod whenever the list is non-empty, from applying it again for this result
                    // object.
                    if (!result.getList().isEmpty()) {
                        applyVodUpdate(result.getVod());
                        result.setList(Collections.EMPTY_LIST);
                    }
                    Flag flag = holder.findFlag(activity.getKey(), request);
                    String sourceUrl = request.url;
                    List resolvedEpisodes = result.getResolvedEpisodes();
                    ArrayList list = new ArrayList<>(resolvedEpisodes);
                    // get() throws NoSuchElementException when no resolved episode passes
                    // EpisodePredicate kind 5.
                    Episode selected = (Episode) list.stream().filter(new EpisodePredicate((byte) 5)).findFirst().get();
                    // The resolved list is reversed for reverse-sorted history so it matches the
                    // order the flag's episodes are shown in.
                    if (holder.history.isRevSort()) {
                        Collections.reverse(list);
                    }
                    String normalized = Cipher2Helper.normalize(sourceUrl);
                    List episodes = flag.getEpisodes();
                    int insertAt = -1;
                    // Scanning from the end lets removal leave the indices still to visit
                    // unchanged; insertAt ends at the lowest match. Example: matches at 2 and 5
                    // are both removed and the resolved list goes in at 2.
                    for (int index = episodes.size() - 1; index >= 0; index--) {
                        if (Cipher2Helper.normalize(((Episode) episodes.get(index)).getUrl()).equals(normalized)) {
                            episodes.remove(index);
                            insertAt = index;
                        }
                    }
                    if (insertAt >= 0) {
                        episodes.addAll(insertAt, list);
                        flag.toggle(true, selected);
                        playerSession.clear();
                        History history = holder.history;
                        // Position and duration are read before updateEpisode and written back
                        // after it, so switching to the resolved episode keeps the progress of the
                        // source episode.
                        long position = history.getPosition();
                        long duration = history.getDuration();
                        ViewFinder.updateEpisode(history, flag, selected, false);
                        history.setPosition(position);
                        history.setDuration(duration);
                        var resolved = new PlaybackRequest(request.siteKey, request.flag, selected.getUrl(), request.pushAgent, request.urlIndex, request.position);
                        // The resolved request is queued with no active request until its own
                        // PLAYBACK task, 30 000 ms timeout, reports back through PlaybackCallback
                        // kind 13.
                        holder.queuedRequest = resolved;
                        holder.activeRequest = null;
                        activity.setEpisodes(flag.getEpisodes());
                        activity.notifyEpisodeChanged();
                        var services = (ServiceHolder) this.delegate;
                        var runner = services.runner;
                        var task = TaskType.PLAYBACK;
                        var work = new PlaybackTask(resolved, result, (byte) 11);
                        var channel = services.playbackChannel;
                        runner.submit(task, 30_000L, work, new ChannelCallback(channel, (byte) 4), new PlaybackCallback(services, resolved, (byte) 13));
                        activity.onPlayRequested();
                        return;
                    }
                    // When no episode with the source URL is left in the flag, the result is
                    // dropped with a log line.
                    DebugLog.warn("Source episode is no longer selected");
                    return;
                }
                setResult(result, request);
                bindResultView(result, episode);
                long position = request.position;
                // A request without a start position resumes where PositionResolver puts it, given
                // the history and its saved position (TIME_UNSET when there is no history).
                if (position == C.TIME_UNSET) {
                    var current = (HistoryHolder) session;
                    History history = current.history;
                    position = PositionResolver.resolve(history, current.pending, history == null ? C.TIME_UNSET : history.getPosition());
                }
                MediaMetadata metadata = prepareMetadata(episode);
                History history = holder.history;
                activity.setEnding(history == null ? 0L : history.getEnding());
                boolean useParse = holder.useParse;
                Intent intent = activity.getIntent();
                // Headers and a subtitle passed in by the launching intent are added to the
                // result; the subtitle is named from its URI.
                BaseBundle headers = intent.getBundleExtra("com.tornerix.android.tv.external.HEADERS");
                if (headers != null && !headers.isEmpty()) {
                    HashMap<String, String> map = new HashMap<>();
                    for (String name : headers.keySet()) {
                        map.put(name, headers.getString(name));
                    }
                    result.addHeaders(map);
                }
                String subtitle = intent.getStringExtra("com.tornerix.android.tv.external.SUBTITLE");
                if (!TextUtils.isEmpty(subtitle)) {
                    Uri uri = UriUtil.uri(subtitle);
                    result.addSub(Sub.from(FileTools.getName(uri, uri.toString()), subtitle));
                }
                Intent positionIntent = activity.getIntent();
                // The intent's POSITION extra is removed after reading so it is used only once; a
                // value of 0 or more wins over the resolved position.
                long extraPosition = positionIntent.getLongExtra("com.tornerix.android.tv.external.POSITION", C.TIME_UNSET);
                positionIntent.removeExtra("com.tornerix.android.tv.external.POSITION");
                long start = extraPosition >= 0L ? extraPosition : position;
                // startPlay, with the site's timeout, runs only when playParsedResult declines the
                // result; in both cases the result is then passed to the player session's
                // schedule.
                if (!activity.playParsedResult(activity.binding.video, result, null)) {
                    activity.startPlay(activity.getHistoryKey(), result, useParse, Settings.instance.getSite(activity.getKey()).getTimeout(), start, metadata);
                }
                playerSession.schedule(result);
            }
        }
    }

    /**
     * Reverses every flag's episode list and mirrors a valid selection: with 10 episodes position
     * 2 becomes 10 - 2 - 1 = 7; a position outside the list, such as -1, is left alone.
     */
    public final void reverseEpisodes(boolean scroll) {
        var holder = (HistoryHolder) session;
        if (!holder.hasFlags()) return;
        for (Flag flag : (ArrayList<Flag>) holder.delegate) {
            List<Episode> episodes = flag.getEpisodes();
            var position = flag.getPosition();
            Collections.reverse(episodes);
            if (position >= 0 && position < episodes.size()) flag.setPosition(episodes.size() - position - 1);
        }
        var activity = (VideoActivity) host;
        activity.setEpisodes(holder.currentFlag().getEpisodes());
        if (scroll) {
            RecyclerView list = activity.binding.episodeList;
            var index = activity.episodeAdapter.getPosition();
            // The scroll is posted so it runs after the episode list has been updated.
            list.post(new ScrollRunnable(list, index, (byte) 1));
        }
        // While a request is playing, the stored result is scheduled on the player session again
        // after the order changes.
        if (holder.activeRequest != null) ((PlayerSession) player).schedule(holder.pending);
    }

    /**
     * Text is set only when it differs from what is shown; an empty message hides the view.
     */
    public final void showMessage(String message) {
        var view = (MaterialTextView) ((ViewBinder) host).messageView;
        if (!TextUtils.equals(view.getText(), message)) view.setText(message);
        view.setVisibility(message.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Switches the screen to another title: history is saved before the session is cleared, both
     * requests are dropped, and the external HEADERS, SUBTITLE, POSITION and TITLE extras are
     * removed so they do not carry over to the new title.
     */
    public final void reloadVod(Vod vod, boolean keepProgress) {
        var holder = (HistoryHolder) session;
        holder.keepProgress = keepProgress;
        saveHistory();
        ((PlayerSession) player).clear();
        holder.queuedRequest = null;
        holder.activeRequest = null;
        var activity = (VideoActivity) host;
        Intent intent = activity.getIntent();
        intent.removeExtra("com.tornerix.android.tv.external.HEADERS");
        intent.removeExtra("com.tornerix.android.tv.external.SUBTITLE");
        intent.removeExtra("com.tornerix.android.tv.external.POSITION");
        intent.removeExtra("com.tornerix.android.tv.external.TITLE");
        activity.getIntent().putExtra("key", vod.getSiteKey());
        activity.getIntent().putExtra("id", vod.getId());
        activity.getIntent().putExtra("playId", vod.getPlayId());
        // A non-empty playId removes the "mark" extra.
        if (!vod.getPlayId().isEmpty()) activity.getIntent().removeExtra("mark");
        activity.binding.swipeLayout.setRefreshing(true);
        activity.binding.swipeLayout.setEnabled(false);
        Intent picIntent = activity.getIntent();
        String pic = vod.getPic();
        picIntent.removeExtra("pic");
        // The old "pic" extra is removed first, so it is left out when the resolved picture URL is
        // empty.
        String resolvedPic = ImageUtil.resolveUrl(pic);
        if (!TextUtils.isEmpty(resolvedPic)) picIntent.putExtra("pic", resolvedPic);
        activity.binding.scrollView.scrollTo(0, 0);
        activity.viewState.selection = null;
        activity.setKeep(activity.isKeep());
        activity.playbackService.playerController.stop();
        activity.playbackService.playerController.clear();
        activity.reset();
        // loadDetail runs last, after the intent carries the new key, id and playId and the screen
        // and player have been reset.
        loadDetail();
    }

    /**
     * Falls back to the first flag when the given one is not in the list, so the list must not be
     * empty; the callers check hasFlags first.
     */
    public final Flag resolveFlag(Flag flag) {
        var resolved = findFlag(flag);
        return resolved != null ? resolved : (Flag) ((HistoryHolder) session).delegate.get(0);
    }

    /**
     * For each unmarked episode of an incoming flag, swaps in all episodes of the stored equal
     * flag whose URL matches, reversed for reverse-sorted history. Nothing happens when no equal
     * flag is stored or the stored one is the same instance.
     */
    public final void mergeFlagEpisodes(Flag incoming) {
        var target = findFlag(incoming);
        if (target == null || target == incoming) return;
        // Walking backwards means inserting several matches at an index does not move the episodes
        // still to be visited.
        for (var index = incoming.getEpisodes().size() - 1; index >= 0; index--) {
            var url = ((Episode) incoming.getEpisodes().get(index)).getUrl();
            if (Cipher2Helper.isMarked(url)) continue;
            List matches = (List) target.getEpisodes().stream().filter(new UrlPredicate(url, (byte) 1)).collect(Collectors.toCollection(new ListFactory((byte) 13)));
            if (matches.isEmpty()) continue;
            History history = ((HistoryHolder) session).history;
            if (history != null && history.isRevSort()) Collections.reverse(matches);
            incoming.getEpisodes().remove(index);
            incoming.getEpisodes().addAll(index, matches);
        }
    }

    /**
     * Returns early when the clicked episode is the prefetched one and it is already playing in
     * the renderer with that very request.
     */
    public final void switchEpisode(Episode episode) {
        var playerSession = (PlayerSession) player;
        var activity = (VideoActivity) host;
        var holder = (HistoryHolder) session;
        if (!holder.hasFlags()) return;
        // A non-empty playId is removed from the intent, and keepPlayId tells updateEpisode it was
        // present.
        var empty = activity.getPlayId().isEmpty();
        var keepPlayId = !empty;
        if (!empty) activity.getIntent().removeExtra("playId");
        var sessionActivity = (VideoActivity) playerSession.activity;
        var query = (HistoryHolder) playerSession.holder;
        PrefetchedResult seeded = query.prefetched;
        if (seeded != null) {
            PlaybackRequest seededRequest = seeded.request;
            if (seeded.result != null && seededRequest.matches(sessionActivity.getKey(), query.currentFlag(), episode) && sessionActivity.isPlaying()) {
                PlayerController loader = sessionActivity.playbackService.playerController;
                CurrentPlayback binding = loader.current;
                if (binding != null && binding.request == seededRequest && loader.renderer.isActive()) return;
            }
        }
        // History is saved before the selection moves, so the position is stored for the episode
        // being left.
        saveHistory();
        var flag = holder.currentFlag();
        for (Flag item : (ArrayList<Flag>) holder.delegate) item.toggle(item == flag, episode);
        ViewFinder.updateEpisode(holder.history, flag, episode, keepPlayId);
        activity.notifyEpisodeChanged();
        String key = ((VideoActivity) playerSession.activity).getKey();
        var candidateFlag = query.currentFlag();
        PrefetchedResult seed = query.prefetched;
        PrefetchedResult probeResult = null;
        // A matching prefetched result is taken and cleared so it is used once; with one the
        // session is not cleared and the result goes straight to onPlayResult, otherwise playback
        // starts from the selection.
        if (seed != null && seed.result != null && seed.request.matches(key, candidateFlag, episode)) {
            probeResult = query.prefetched;
            query.prefetched = null;
        }
        if (probeResult == null) playerSession.clear();
        activity.showProgress(true);
        if (probeResult == null) {
            playCurrent();
            return;
        }
        onPlayResult(probeResult.result, probeResult.request);
    }

    /**
     * Stores the result and makes its request the active one, clearing the queue and any probe
     * state. The history position comes from the request when it has one, else from the result
     * when the result has one, else stays as saved.
     */
    public final void setResult(Result result, PlaybackRequest request) {
        pending = null;
        probing = false;
        var holder = (HistoryHolder) session;
        holder.pending = result;
        holder.activeRequest = request;
        holder.queuedRequest = null;
        holder.useParse = result.isUseParse();
        holder.urlIndex = request.urlIndex;
        long position = request.position;
        if (position != C.TIME_UNSET) holder.history.setPosition(position);
        else if (result.hasPosition()) holder.history.setPosition(result.getPosition());
        if (!result.getList().isEmpty()) applyVodUpdate(result.getVod());
    }

    /**
     * Runs a ProfileResultTask with the result type and payload on the host Executor (the asset
     * role).
     */
    public final void executeAsync(int resultType, Serializable payload) {
        ((Executor) host).execute(new ProfileResultTask(this, resultType, payload));
    }

    public final void bindResultView(Result result, Episode episode) {
        var holder = (HistoryHolder) session;
        var history = holder.history;
        var activity = (VideoActivity) host;
        // The parse label is shown only when the stored result uses parsing.
        boolean useParse = activity.useParse = holder.useParse;
        ((MaterialTextView) ((ControlView) activity.binding.controlBinding.controls).parseLabel).setVisibility(useParse ? View.VISIBLE : View.GONE);
        var activity2 = (VideoActivity) host;
        var useEpisodePanel = result.getUrl().isMulti();
        activity2.binding.swipeLayout.setRefreshing(false);
        ResultPanel panel = activity2.resultPanel;
        panel.result = result;
        panel.update();
        activity2.setMultiUrl(useEpisodePanel);
        if (result.hasDesc()) {
            var activity3 = (VideoActivity) host;
            String desc = result.getDesc();
            activity3.setText(activity3.binding.content, 0, desc);
        }
        var activity4 = (VideoActivity) host;
        // Artwork falls back to the history's poster when the result has none.
        ImageUtil.load(activity4, result.hasArtwork() ? result.getArtwork() : history.getVodPic(), activity4.artwork);
        VideoActivity activity5 = (VideoActivity) host;
        var range = new DanmakuAction(activity5, result, (byte) 1);
        var offset = new PlayerAction(activity5.playbackService.playerController, (byte) 0);
        var totalDuration = new PlayerAction(activity5.playbackService.playerController, (byte) 1);
        AtomicInteger counter = DanmakuService.counter;
        // Danmaku is searched automatically only when both preferences are on, an API URL is set
        // and the result's site has a nonzero danmaku setting; the search uses the history's title
        // and the episode name.
        if (Prefers.getBoolean("danmaku_load") && Prefers.getBoolean("danmaku_auto") && !TextUtils.isEmpty(DanmakuConfigProvider.getApiUrl()) && Settings.instance.getSite(result.getKey()).getDanmaku() != 0) {
            String vodName = history.getVodName();
            String name = episode.getName();
            var loader = new DanmakuLoader(range, result, totalDuration, offset, (byte) 1);
            DanmakuService.instance.search(vodName, name, new ResponseHandler((byte) 2, loader), new ErrorHandler((byte) 7));
        }
    }

    /**
     * Builds credentials from the trimmed inputs; when there is no built-in provider and they
     * equal the saved credentials by equals, the fallback credentials from the constructor are
     * returned instead.
     */
    public final ApiCredentials readConfig() {
        var host = (TranslationBinding) this.host;
        var merged = new ApiCredentials(trimmedText((TextInputEditText) host.keyInput), trimmedText((TextInputEditText) host.accountInput));
        return ((BuiltInProvider) player) == null && merged.equals((ApiCredentials) state) ? (ApiCredentials) session : merged;
    }

    /**
     * Ignores an already selected flag unless forceReload is set; otherwise clears the session,
     * selects the flag and looks for the episode to play in it.
     */
    public final void onFlagSelected(Flag flag, boolean forceReload) {
        var holder = (HistoryHolder) session;
        if (!holder.hasFlags()) return;
        var resolved = resolveFlag(flag);
        if (!forceReload && resolved.isSelected()) return;
        ((PlayerSession) player).clear();
        selectFlag(resolved);
        var activity = (VideoActivity) host;
        var history = holder.history;
        Episode episode = null;
        if (history != null) {
            var noMark = activity.getMark().isEmpty();
            // With no mark, the history's own flag and a marked history URL, the episode is
            // matched by HistoryPredicate; otherwise by the history's remarks through find.
            if (noMark && resolved.getFlag().equals(history.getVodFlag()) && Cipher2Helper.isMarked(history.getEpisodeUrl())) {
                episode = (Episode) resolved.getEpisodes().stream().filter(new HistoryPredicate(history, (byte) 1)).findFirst().orElse(null);
            } else {
                episode = resolved.find(history.getVodRemarks(), noMark);
            }
        }
        // The multi-URL choice stays on only when the found episode is the selected one and the
        // stored result has several URLs.
        activity.setMultiUrl(episode != null && episode.isSelected() && holder.pending.getUrl().isMulti());
        if (episode == null || episode.isSelected()) return;
        // history is non-null here, since episode can only be found when it is.
        history.setVodRemarks(episode.getName());
        switchEpisode(episode);
    }

    public final void playDirectUrl(String url) {
        String directUrl = url.substring(7);
        ((ServiceHolder) delegate).cancel();
        ((PlayerSession) player).clear();
        var holder = (HistoryHolder) session;
        holder.queuedRequest = null;
        holder.activeRequest = null;
        var activity = (VideoActivity) host;
        var address = activity.getId();
        // Refuses to replay a URL equal to the push agent's own id without its prefix, as well as
        // an empty URL; both go to the error path.
        var pushAgent = "push_agent".equals(activity.getKey()) && PushUrls.isPushUrl(address) && address.substring(7).equals(directUrl);
        if (!directUrl.isEmpty() && !pushAgent) {
            activity.playUrl(directUrl);
            return;
        }
        var reason = ResourceUtil.getString(R.string.error_play_url);
        ((PlayerSession) player).clear();
        var history = ((HistoryHolder) session).history;
        // Extra cleanup for a marked history URL: services are cancelled again, both requests
        // dropped and the player factory reset.
        if (history != null && Cipher2Helper.isMarked(history.getEpisodeUrl())) {
            ((ServiceHolder) delegate).cancel();
            holder = (HistoryHolder) session;
            holder.queuedRequest = null;
            holder.activeRequest = null;
            PlayerFactory.instance.reset();
        }
        activity = (VideoActivity) host;
        activity.binding.swipeLayout.setEnabled(true);
        PlayerViews.runAfter(activity.playbackService.playerController, new ActivityAction(activity, (byte) 6));
        activity.showError(reason);
        ((QuickSearch) state).stop();
    }

    public final void restoreHistory(History history) {
        var holder = (HistoryHolder) session;
        String key = ((VideoActivity) host).getKey();
        Flag flag = history.getFlag();
        Episode episode = history.getEpisode();
        // The history's episode is reselected with URL index 0 and no start position; when that
        // fails the episode-missing error is shown.
        if (selectEpisode(new PlaybackRequest(key, flag.getFlag(), episode.getUrl(), false, 0, C.TIME_UNSET))) {
            startPlayback(holder.currentFlag(), holder.currentEpisode(), C.TIME_UNSET);
            return;
        }
        handlePlayFailure(history, R.string.error_episode_missing);
    }

    /**
     * Returns true when the result was handed to playDirectUrl, which happens only for a push URL
     * with no message.
     */
    public final boolean playResultUrl(Result result) {
        if (result.hasMsg() || !PushUrls.isPushUrl(result.getUrl().v())) return false;
        playDirectUrl(result.getUrl().v());
        return true;
    }

    /**
     * Linear search through MotionModes.valueAt; -1 when no chip's value matches. If valueAt(1)
     * returned 60, chipIndexOf(60) would be 1.
     */
    public final int chipIndexOf(int value) {
        for (var index = 0; index < ((Chip[]) delegate).length; index++) if (MotionModes.valueAt(index) == value) return index;
        return -1;
    }

    /**
     * Clears old errors, then accepts status 0, and status 4 when not outbound; every other status
     * shows an error chosen by StateUtil.ordinal and returns false.
     */
    public final boolean validateTranslation(AudioServiceEntry source, boolean outbound) {
        var host = (TranslationBinding) this.host;
        var keyLayout = (TextInputLayout) host.keyLayout;
        var accountLayout = (TextInputLayout) host.accountLayout;
        clearErrors();
        var status = source.validate();
        if (status == 0 || !outbound && status == 4) return true;
        switch (StateUtil.ordinal(status)) {
            case 0:
                ErrorReporter.showError(keyLayout, R.string.translation_invalid_key);
                break;
            case 1:
                ErrorReporter.showError(keyLayout, R.string.audio_translation_doubao_key_required);
                break;
            case 2:
                ErrorReporter.showError(accountLayout, R.string.translation_cloudflare_invalid_account);
                break;
            case 3: {
                // Any probe is cancelled before probing is set, because cancelProbe resets probing
                // to false and hides the status view this case fills.
                cancelProbe();
                probing = true;
                var message = ((NestedScrollView) host.scrollView).getContext().getString(R.string.audio_translation_cloudflare_invalid_model);
                ErrorReporter.showMessage(host.statusView, message, true);
                break;
            }
            case 4:
                ErrorReporter.showError(accountLayout, R.string.translation_custom_invalid_url);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Clears probe state, records the episode in history and queues a request with the holder's
     * push flag and URL index; it becomes active only when a result arrives through setResult.
     */
    public final void startPlayback(Flag flag, Episode episode, long start) {
        pending = null;
        probing = false;
        var holder = (HistoryHolder) session;
        ViewFinder.updateEpisode(holder.history, flag, episode, false);
        var activity = (VideoActivity) host;
        var request = new PlaybackRequest(activity.getKey(), flag.getFlag(), episode.getUrl(), holder.pushAgent, holder.urlIndex, start);
        holder.queuedRequest = request;
        holder.activeRequest = null;
        prepareMetadata(episode);
        var delegate = (ServiceHolder) this.delegate;
        var guard = delegate.playbackChannel;
        var strategy = delegate.runner;
        var task = TaskType.PLAYBACK;
        var work = new PlaybackTask(delegate, request, task);
        // The PLAYBACK task gets a 30 000 ms timeout with ChannelCallback kind 4 on the playback
        // channel and PlaybackCallback kind 12.
        strategy.submit(task, 30_000L, work, new ChannelCallback(guard, (byte) 4), new PlaybackCallback(delegate, guard, request, (byte) 12));
        activity.onPlayRequested();
    }

    /**
     * With an active request and a saveable position, the player's position and duration are
     * saved; otherwise the holder's history is remembered and saved as it is, without forcing
     * creation.
     */
    public final void saveHistory() {
        var activity = (VideoActivity) host;
        var holder = (HistoryHolder) session;
        if (holder.activeRequest != null && activity.canSavePosition()) {
            saveHistoryPosition(System.currentTimeMillis(), activity.getPosition(), activity.getDuration(), false);
            return;
        }
        var history = holder.history;
        if (history != null) lastHistory = history;
        ViewFinder.save(history, false);
    }

    /**
     * Moves one episode in the given direction. When the neighbour is already selected, a notice
     * is shown if asked: direction 1 shows error_play_next, or error_play_prev when reverse is
     * set, and direction -1 the opposite.
     */
    public final void skipEpisode(int direction, boolean notify, boolean reverse) {
        var holder = (HistoryHolder) session;
        if (!holder.hasSelection()) return;
        var episode = holder.adjacentEpisode(direction);
        if (!episode.isSelected()) {
            switchEpisode(episode);
            return;
        }
        if (!notify) return;
        Notify.show(direction > 0 ? (reverse ? R.string.error_play_prev : R.string.error_play_next) : (reverse ? R.string.error_play_next : R.string.error_play_prev));
    }

    public final void playNext(boolean notify) {
        var history = ((HistoryHolder) session).history;
        // Reverse play walks to the previous episode, direction -1.
        var reverse = history != null && history.isRevPlay();
        skipEpisode(reverse ? -1 : 1, notify, reverse);
    }

    public final void clearErrors() {
        var host = (TranslationBinding) this.host;
        ((TextInputLayout) host.keyLayout).setError(null);
        ((TextInputLayout) host.accountLayout).setError(null);
        // The status view is hidden only when probing is set, i.e. after validateTranslation's
        // case 3.
        if (probing) {
            probing = false;
            host.statusView.setVisibility(View.GONE);
        }
    }

    /**
     * The preferred flag is tried first, then the others, skipping the preferred one.
     */
    public final boolean findEpisodeInFlags(Flag preferred, String query, boolean playId) {
        if (selectFlagEpisode(preferred, query, playId)) return true;
        for (Flag flag : (ArrayList<Flag>) ((HistoryHolder) session).delegate) if (flag != preferred && selectFlagEpisode(flag, query, playId)) return true;
        return false;
    }

    /**
     * Saves history at the given time. With forceCreate and no history in the holder, the last
     * remembered history is used instead.
     */
    public final void saveHistoryPosition(long createTime, long position, long duration, boolean forceCreate) {
        VideoActivity activity = (VideoActivity) host;
        var holder = (HistoryHolder) session;
        History history;
        if (forceCreate) {
            history = holder.history;
            if (history != null) {
                lastHistory = history;
            } else {
                history = (History) lastHistory;
            }
        } else {
            history = holder.history;
            if (history != null) {
                lastHistory = history;
            }
        }
        // Live playback saves no position: position and duration are set to TIME_UNSET and, unless
        // incognito, a copy goes to a serial HistorySaveTask kind 2.
        if (activity.playerHolder != null && activity.isAttached() && activity.playbackService.playerController.isLive()) {
            if (history != null && !Prefers.getBoolean("incognito")) {
                history.setCreateTime(createTime);
                history.setPosition(C.TIME_UNSET);
                history.setDuration(C.TIME_UNSET);
                history.markSaveScheduled();
                var snapshot = history.copy();
                Task.executeSerial(new HistorySaveTask(snapshot, forceCreate, (byte) 2));
            }
        } else {
            RemoteSession remote = activity.getRemoteSession();
            // Without a connected remote session, position and duration are written only when
            // position is 0 or more and duration is positive, so an unknown duration keeps the old
            // progress.
            if (remote == null || !remote.isConnected()) {
                if (history != null && position >= 0L && duration > 0L) {
                    history.setCreateTime(createTime);
                    history.setPosition(position);
                    history.setDuration(duration);
                }
                ViewFinder.save(history, forceCreate);
                return;
            }
            // With a connected remote session only the create time changes before the copy is
            // queued as HistorySaveTask kind 1, again skipped in incognito.
            if (history != null && !Prefers.getBoolean("incognito")) {
                history.setCreateTime(createTime);
                history.markSaveScheduled();
                var snapshot = history.copy();
                Task.executeSerial(new HistorySaveTask(snapshot, forceCreate, (byte) 1));
            }
        }
    }

    public final boolean selectFlagEpisode(Flag flag, String query, boolean playId) {
        // With playId the query is matched against episode URLs by UrlPredicate kind 2, otherwise
        // by episode name.
        Episode episode = playId ? (Episode) flag.getEpisodes().stream().filter(new UrlPredicate(query, (byte) 2)).findFirst().orElse(null) : flag.findByName(query);
        if (episode == null) return false;
        selectFlag(flag);
        switchEpisode(episode);
        return true;
    }

    /**
     * openFd throws FileNotFoundException for assets stored compressed; such a failure notifies
     * the ResourceHolder, and any FileNotFoundException gives null. Other IOExceptions reach the
     * caller.
     */
    public final FileInputStream openAssetStream(AssetManager manager, String path) throws IOException {
        try {
            return manager.openFd(path).createInputStream();
        } catch (FileNotFoundException e) {
            String msg = e.getMessage();
            if (msg != null && msg.contains("compressed")) ((ResourceHolder) delegate).onCompressed();
            return null;
        }
    }

    /**
     * Returns true when it handles the end itself: it plays the next episode in play order when
     * one is not yet selected, or else schedules the end for the remaining time. Example: position
     * 600 000 with the player at 590 000 schedules 10 000.
     */
    public final boolean handlePlaybackEnded(History history, long position) {
        var holder = (HistoryHolder) session;
        if (!holder.hasSelection()) return false;
        var revPlay = history != null && history.isRevPlay();
        var episode = holder.adjacentEpisode(revPlay ? -1 : 1);
        if (!episode.isSelected()) {
            playNext(false);
            return true;
        }
        // A position of 0 or less, or no selection, leaves the end to the caller.
        if (position <= 0) return false;
        VideoActivity activity = (VideoActivity) host;
        var playerPosition = activity.getPosition();
        if (playerPosition >= 0) activity.scheduleEnd(position - playerPosition);
        return true;
    }

    /**
     * Merges updated Vod data into the screen; does nothing without a history.
     */
    public final void applyVodUpdate(Vod vod) {
        var activity = (VideoActivity) host;
        var holder = (HistoryHolder) session;
        var history = holder.history;
        if (history == null) return;
        var updatedId = vod.getId();
        if (!updatedId.isEmpty()) {
            if (PushUrls.isPushUrl(activity.getId()) && !PushUrls.isPushUrl(updatedId)) updatedId = "push://" + updatedId;
            if (!updatedId.equals(activity.getId())) {
                // Both history keys are read before the new id goes into the intent; getHistoryKey
                // afterwards gives the new key.
                var oldId = activity.getHistoryKey();
                ((PlayerSession) player).clear();
                var oldLiveId = activity.getHistoryKey();
                var isPush = activity.hasMediaItem();
                activity.getIntent().putExtra("id", updatedId);
                if (isPush) {
                    PlayerController loader = activity.playbackService.playerController;
                    var liveId = activity.getHistoryKey();
                    MediaInfo media = loader.mediaInfo;
                    // The player's media item is renamed only when its media id is the old key, so
                    // a different item is left alone.
                    if (media != null && oldLiveId.equals(media.id)) {
                        loader.mediaInfo.id = liveId;
                        MediaItem item = loader.engine.getCurrentMediaItem();
                        if (item != null) {
                            PlayerEngine engine = loader.engine;
                            var index = engine.getCurrentMediaItemIndex();
                            MediaItem.Builder builder = item.buildUpon();
                            builder.setMediaId(liveId);
                            engine.replaceMediaItem(index, builder.build());
                        }
                    }
                }
                var newId = activity.getHistoryKey();
                // History and the keep entry move to the new key together.
                history.replace(newId);
                Keep.replace(oldId, newId);
            }
        }
        List<Flag> updatedFlags = vod.getFlags();
        if (!updatedFlags.isEmpty()) {
            ArrayList flags = holder.delegate;
            // With existing flags, unknown incoming flags are appended and known ones merged,
            // refreshing the visible episodes when the selected flag changes; with none, the list
            // is replaced outright.
            if (holder.hasFlags()) {
                var selectedFlag = holder.currentFlag();
                for (var incoming : updatedFlags) {
                    var existing = findFlag(incoming);
                    if (existing == null) {
                        flags.add(incoming);
                        continue;
                    }
                    mergeFlagEpisodes(incoming);
                    List<Episode> episodes = incoming.getEpisodes();
                    History current = holder.history;
                    existing.mergeEpisodes(episodes, current != null && current.isRevSort());
                    if (existing.equals(selectedFlag)) activity.setEpisodes(existing.getEpisodes());
                }
            } else {
                flags.clear();
                flags.addAll(updatedFlags);
            }
            activity.setFlags(flags);
        }
        if (!vod.getName().isEmpty()) vod.checkName(history.getVodName());
        var posterUrl = vod.getPic();
        var titleText = vod.getName();
        var hasPoster = !posterUrl.isEmpty();
        var hasTitle = !titleText.isEmpty();
        // A new title or poster is written into history and saved; the keep entry, if one exists,
        // is then updated from the activity's history.
        if (hasPoster) history.setVodPic(posterUrl);
        if (hasTitle) {
            history.setVodName(titleText);
            ViewFinder.saveInfo(history, false);
        } else if (hasPoster) ViewFinder.saveInfo(history, false);
        if (!vod.getId().isEmpty()) activity.setKeep(activity.isKeep());
        var updatedTitle = vod.getName();
        var updatedPoster = vod.getPic();
        if (!updatedTitle.isEmpty() || !updatedPoster.isEmpty()) {
            if (!updatedTitle.isEmpty()) activity.setName(updatedTitle);
            if (!updatedPoster.isEmpty()) ImageUtil.load(activity, updatedPoster, activity.artwork);
            var keep = Keep.find(activity.getHistoryKey());
            if (keep != null) {
                keep.setVodName(activity.history.getVodName());
                keep.setVodPic(activity.history.getVodPic());
                keep.save();
            }
        }
        activity.setDetail(vod);
        // Metadata is rebuilt for the queued request's episode, or for the active one when nothing
        // is queued.
        var marker = holder.queuedRequest != null ? holder.queuedRequest : holder.activeRequest;
        var requestKey = activity.getKey();
        Episode markedEpisode = null;
        if (marker != null) {
            Iterator iterator = holder.delegate.iterator();
            while (iterator.hasNext()) {
                markedEpisode = HistoryHolder.findEpisode(requestKey, (Flag) iterator.next(), marker);
                if (markedEpisode != null) break;
            }
        }
        if (markedEpisode != null) prepareMetadata(markedEpisode);
    }

    /**
     * Looks up by equals and returns the stored instance, not the argument; null for a null target
     * or no match.
     */
    public final Flag findFlag(Flag target) {
        if (target == null) return null;
        for (Flag flag : (ArrayList<Flag>) ((HistoryHolder) session).delegate) if (flag.equals(target)) return flag;
        return null;
    }

    public final void playCurrent() {
        var holder = (HistoryHolder) session;
        var history = holder.history;
        // A marked history URL restores history playback; otherwise the selected episode plays
        // from the saved position.
        if (holder.hasFlags() && history != null && Cipher2Helper.isMarked(history.getEpisodeUrl())) restoreHistory(history);
        else if (holder.hasSelection()) startPlayback(holder.currentFlag(), holder.currentEpisode(), C.TIME_UNSET);
    }

    public final MediaMetadata prepareMetadata(Episode episode) {
        var holder = (HistoryHolder) session;
        var history = holder.history;
        // The stored result counts only while a request is active, so queued requests build
        // metadata without it.
        Result request = holder.activeRequest == null ? null : holder.pending;
        var flag = holder.currentFlag();
        // Now-playing data is set only when history, flag and episode are all present; a null
        // title becomes "".
        if (history != null && flag != null && episode != null) TrackTypes.current = new NowPlaying(Objects.toString(history.getVodName(), ""), episode.getName(), flag.getFlag(), episode.getUrl());
        var metadata = TrackTypes.build(history, flag, episode, request);
        ((HistoryHolder) session).metadata = metadata;
        ((VideoActivity) host).setMetadata(metadata);
        return metadata;
    }

    public final void checkChip(int index) {
        var group = (ChipGroup) ((ViewBinder) host).chipGroup;
        // A negative index clears the group; nothing is done when the group already shows the
        // target, so no check change is issued.
        var target = index < 0 ? View.NO_ID : ((Chip[]) delegate)[index].getId();
        if (group.getCheckedChipId() == target) return;
        if (target == View.NO_ID) group.clearCheck();
        else group.check(target);
    }

    /**
     * A pending playId means the episode was not found; a forced or "collect" launch finishes;
     * otherwise an empty name shows the detail error, while a known name starts QuickSearch with
     * the activity's timeout task posted after 10 000 ms.
     */
    public final void handleExit(boolean forceFinish) {
        var activity = (VideoActivity) host;
        if (!activity.getPlayId().isEmpty()) {
            handlePlayFailure(((HistoryHolder) session).history, R.string.error_episode_not_found);
        } else if (forceFinish || activity.getIntent().getBooleanExtra("collect", false)) {
            activity.finish();
        } else {
            var pushUrl = activity.getName();
            if (pushUrl.isEmpty()) {
                activity.showError(activity.getString(R.string.error_detail));
                activity.binding.swipeLayout.setEnabled(true);
                activity.binding.sheet.setState(3);
            } else {
                activity.setName(pushUrl);
                App.post(activity.timeoutTask, 10_000L);
                ((QuickSearch) state).start(false);
            }
        }
    }

    /**
     * Builds the chip role: three chips in a fixed order, the engine as session, the same engine
     * in state only when it is a MotionPlayer, and the decoder as player.
     */
    public PlaybackController(ViewBinder host, PlayerEngine engine, androidx.media3.decoder.ffmpeg.xz7a decoder) {
        lastHistory = new RefreshAction((byte) 8, this);
        this.host = host;
        this.delegate = new Chip[]{(Chip) host.firstChip, (Chip) host.secondChip, (Chip) host.thirdChip};
        this.session = engine;
        this.state = engine instanceof MotionPlayer ? (MotionPlayer) engine : null;
        this.player = decoder;
    }

    /**
     * Builds the playback role, with a QuickSearch and a PlayerSession made from the same
     * activity, services and holder.
     */
    public PlaybackController(VideoActivity host, ServiceHolder delegate, HistoryHolder session) {
        this.host = host;
        this.delegate = delegate;
        this.session = session;
        this.state = new QuickSearch(this, session, host, delegate, (byte) 13);
        this.player = new PlayerSession(host, delegate, session);
    }

    public PlaybackController(AssetManager manager, Executor host, ResourceHolder delegate, String player, File state) {
        probing = false;
        this.host = host;
        this.delegate = delegate;
        this.player = player;
        this.state = state;
        // Picks a byte table by SDK level: 31 and above share one, 24–25, 26, 27 and 28–30 each
        // map to their own, and any lower level leaves session null.
        int sdk = Build.VERSION.SDK_INT;
        byte[] version;
        if (sdk >= 31) {
            version = FileTools.versionS;
        } else {
            switch (sdk) {
                case 24:
                case 25:
                    version = FileTools.versionN;
                    break;
                case 26:
                    version = FileTools.versionO;
                    break;
                case 27:
                    version = FileTools.versionOMr1;
                    break;
                case 28:
                case 29:
                case 30:
                    version = FileTools.versionP;
                    break;
                default:
                    version = null;
                    break;
            }
        }
        this.session = version;
    }
}
