/*
 * Drives the player's translation panel, which offers either subtitle translation or audio
 * translation depending on the kind given at construction. buildState takes a snapshot of the
 * player as a PanelState. setState turns it into an OptionList through buildOptions, and showState
 * renders it into the dialog's option column; updateStatusText then sets the status line and the
 * stop button. pushOptions opens the dialog on first use; after that it stacks the shown view on
 * backStack, so goBack can pop back to it or, at the root, rebuild the root from fresh player
 * state. Most actions first check isCurrentSession, so a dialog that outlives its playback session
 * does not act on a different player.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.LocaleList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.ComponentDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.service.PlaybackService;
import com.github.ralmelia.runtime.OcrRuntime;
import com.github.ralmelia.utils.RuntimeModule;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Each instance is tied to one player controller, identified by the sessionId and tag captured in
 * the constructor. The dialog views are attached later, through showDialog.
 */
public final class TranslationTrackController {

    public static final List<String> LANGUAGES = List.of("lany", "shaanxi", "jilu", "jlua", "sc");

    /**
     * Stays null until pushOptions creates the dialog, and pushOptions uses that null to choose
     * between opening the dialog and stacking a sub-page. Methods that call refreshTracks on it
     * expect the dialog to be open already.
     */
    public TranslationDialog translationDialog;
    /**
     * Bound in showDialog. showState and updateStatusText read its views, so they can only run
     * after showDialog.
     */
    public TranslationPanelBinding panel;
    /**
     * The stop row added to stopContainer. updateStatusText checks whether it holds focus before
     * hiding it.
     */
    public View stopView;
    /**
     * The view shown now. pushOptions sets it before the dialog exists, so that showDialog can
     * render it once the views are bound.
     */
    public ViewState currentState;
    /**
     * Last snapshot given to setState. showState and updateStatusText read its flags to decide on
     * the stop row, the offset slider and the status text.
     */
    public PanelState panelState;
    /**
     * Views stacked by pushOptions. An empty stack means the root page is showing, and only then
     * are status text, stop row and offset slider shown.
     */
    public final ArrayDeque<ViewState> backStack = new ArrayDeque<>();
    /**
     * Posted 350 ms after the dialog is shown.
     */
    public final ItemAction updateRunnable = new ItemAction(this, (byte) 2);
    /**
     * Back-press callback. showState enables it only while a sub-page is stacked, so at the root a
     * back press falls through to the dialog's own handling.
     */
    public final DismissListener dismissListener = new DismissListener((byte) 4, this);
    public final BaseVideoActivity context;
    public final PlayerController session;
    /**
     * True only for kind 1; every other kind builds the subtitle variant of the panel.
     */
    public final boolean audioMode;
    /**
     * Together with sessionTag, this is a snapshot that isCurrentSession compares against the live
     * controller to detect that it has moved to another session.
     */
    public final long sessionId;
    public final String sessionTag;

    public TranslationTrackController(BaseVideoActivity context, PlayerController controller, int kind) {
        this.context = context;
        this.session = controller;
        this.audioMode = kind == 1;
        this.sessionId = controller.sessionId;
        this.sessionTag = controller.tag;
    }

    /**
     * A released controller is never translatable. Kind 1 needs OCR running for that kind or
     * playback in progress. Kind 3 accepts a running OCR pass, an active request, sentences in
     * either language of the pair, or a current track list. Any other kind returns false.
     */
    public static boolean isTranslatable(PlayerController controller, int kind) {
        if (controller.isReleased()) return false;
        if (kind == 1) return controller.isOcrRunning(1) || controller.isPlaying();
        if (kind != 3) return false;
        ProbeHolder probe = controller.probeState.probe;
        // A running OCR pass always counts as translatable
        if ((probe == null ? null : probe.ocrProgress) != null) return true;
        if ((TranslationRequest) controller.requestHolder.current != null) return true;
        LanguagePair pair = controller.languagePair();
        if (controller.hasLanguage(pair.primary) || controller.hasLanguage(pair.secondary)) return true;
        return controller.currentTrackList() != null;
    }

    /**
     * Each row shows the display name of a language code and, when tapped, passes that code to ui.
     * The row whose code equals active gets its flag set, and id -1 leaves the generated view id
     * in place.
     */
    public final void showLanguageOptions(List<String> options, String active, Consumer<String> ui) {
        ArrayList<OptionItem> optionItems = new ArrayList<>();
        for (String language : options) {
            optionItems.add(new OptionItem(getLanguageName(language), new TaskRunnable(ui, language, (byte) 14), -1, language.equals(active)));
        }
        pushOptions(new OptionList(optionItems, R.string.content_translation_language, 0));
    }

    /**
     * Does nothing when the session has changed. Otherwise it saves the choice, reports the code
     * together with a track title formatted from source and the language name, then clears every
     * stacked page and rebuilds the root with no focus target.
     */
    public final void selectLanguage(String source, String language, BiConsumer<String, String> onSelect) {
        if (!isCurrentSession()) return;
        LocalServiceRegistry.prefs().edit().putString("target_language", language).apply();
        onSelect.accept(language, context.getString(R.string.content_translation_track, source, getLanguageName(language)));
        backStack.clear();
        setState(buildState(), -1);
    }

    /**
     * A title counts as missing when it is null, empty (allMatch on an empty stream is true) or
     * only whitespace. The fallback label is numbered from one, so index 0 gives 1.
     */
    public final String getSourceLabel(SubtitleTrack track, int index) {
        String title = track.title;
        if (title != null && !title.codePoints().allMatch(Character::isWhitespace)) {
            return track.title;
        }
        return context.getString(R.string.content_translation_source, index + 1);
    }

    /**
     * Call this once the dialog's content view exists. The observer, the back callback and the
     * session observer are all bound to the dialog's lifecycle scope.
     */
    public final void showDialog(TranslationDialog dialog) {
        panel = TranslationPanelBinding.bind(dialog.getContentView());
        LifecycleOwner scope = dialog.getScope();
        scope.getLifecycle().addObserver(new DetachObserver(this));
        stopView = CategoryRegistry.addItem((FrameLayout) panel.stopContainer, context.getText(R.string.translation_stop), new ActionClickListener2((byte) 24, this));
        // The stable id lets updateStatusText point the first option's up-focus at the stop row.
        stopView.setId(R.id.stop);
        Dialog popup = dialog.getDialog();
        // The back callback can only be registered on a ComponentDialog; other dialog types keep
        // their default back behaviour.
        if (popup instanceof ComponentDialog) {
            ((ComponentDialog) popup).getOnBackPressedDispatcher().addCallback(dialog.getScope(), dismissListener);
        }
        // Renders the view that pushOptions stored before the dialog existed.
        showState(currentState);
        ((LinearLayoutCompat) panel.root).postDelayed(updateRunnable, 350L);
        context.sessionHolder.observe(dialog.getScope(), new SessionObserver(this, dialog, (byte) 1));
    }

    /**
     * Any mime type other than DVB is labelled as PGS. The caller only passes tracks whose format
     * is non-null and bitmap-based.
     */
    public final String getTrackLabel(StreamTrack track) {
        StreamFormat format = track.format;
        boolean secondary = track.secondary;
        int resId;
        if ("application/dvbsubs".equals(format.mimeType)) {
            resId = secondary ? R.string.content_translation_secondary_dvb : R.string.content_translation_dvb;
        } else {
            resId = secondary ? R.string.content_translation_secondary_pgs : R.string.content_translation_pgs;
        }
        return context.getString(resId);
    }

    /**
     * Applies a translation choice for the audio track. Results whose language key no longer
     * matches the live session are dropped; getCurrentLanguageKey returns null for a stale
     * session, so equals then fails too. The target language comes from the current selection, or
     * the registry default if there is none.
     */
    public final void applyTranslation(AudioTranslationService track, String cacheKey, TextTrackSelection language) {
        PlayerController controller = session;
        if (!language.equals(getCurrentLanguageKey())) return;
        SpeedCallback current = session.selection;
        String target = current == null ? null : (String) current.target;
        if (target == null) target = TranslationRegistry.currentLanguage();

        // Stays empty, which leads to the failure notice, unless a speed test exists and the given
        // track is first among the available kinds.
        List<TranslationOption> next = Collections.emptyList();
        if (controller.currentSpeedTest() != null) {
            // service is 1 when a service matches the speed test. noTranslation is 1 when no kinds
            // are available; in that case allowOffline can let unsupported options through for a
            // preferred target.
            int service = controller.findService(controller.speedTest) != null ? 1 : 0;
            int noTranslation = controller.availableCount() == 0 ? 1 : 0;
            List<AudioTranslationService> tracks = controller.availableKinds(service != 0, noTranslation != 0);
            if (!tracks.isEmpty() && tracks.get(0) == track) {
                String alternative = AudioTranslationService.codeOf(controller.speedTest.languageKey());
                AudioTranslationService primary = tracks.get(0);
                boolean primarySecondary = service != 0 && primary.supportsSecondary();
                // An empty cacheKey derives the option from the speed test's language code;
                // otherwise the cached key is used directly.
                TranslationOption primaryOption = cacheKey.isEmpty()
                        ? TranslationOption.of(primary, primarySecondary, alternative)
                        : new TranslationOption(primary, primarySecondary, cacheKey);
                boolean allowOffline = noTranslation != 0 && AudioTranslationService.PREFERRED_CODES.contains(target);
                if (primaryOption.enabled || allowOffline) {
                    // The remaining candidates fall back to the derived code when cacheKey is
                    // empty or "auto". For example, cacheKey "de" stays "de", while "" or "auto"
                    // becomes alternative.
                    String alternateKey = cacheKey.isEmpty() || "auto".equals(cacheKey) ? alternative : cacheKey;
                    ArrayList<TranslationOption> list = new ArrayList<>();
                    TranslationOption.addTo(list, primaryOption, allowOffline);
                    for (AudioTranslationService candidate : tracks.subList(1, tracks.size())) {
                        boolean candidateSecondary = service != 0 && candidate.supportsSecondary();
                        // A later candidate is added only if it supports secondary output with a
                        // service present, or if offline use is allowed.
                        if (candidateSecondary || allowOffline)
                            TranslationOption.addTo(list, TranslationOption.of(candidate, candidateSecondary, alternateKey), allowOffline);
                    }
                    next = List.copyOf(list);
                }
            }
        }
        // Fails when no option was built, or when the first option is disabled and the target is
        // not a preferred code.
        if (next.isEmpty() || (!next.get(0).enabled && !AudioTranslationService.PREFERRED_CODES.contains(target))) {
            Notify.show(R.string.audio_translation_start_failed);
            return;
        }
        SpeedTestState request = controller.currentSpeedTest();
        if (request == null || !controller.commitTranslation(request, next, target)) {
            Notify.show(R.string.audio_translation_start_failed);
            return;
        }
        // After a successful commit, the chosen option is read back at selection.index.
        controller.pending = null;
        SpeedCallback selection = controller.selection;
        Objects.requireNonNull(selection);
        TranslationOption option = (TranslationOption) ((List<?>) selection.options).get(selection.index);
        // Records a pending translation only for an option that is disabled but has source
        // languages, and only when the controller has a tag.
        if (!(option.enabled || option.kind.languages().isEmpty()) && controller.tag != null)
            controller.pendingTranslation = new PendingTranslation(controller.tag, request.languageKey, option.kind, option.variant);
        Prefetcher prefetcher = controller.prefetch.prefetcher;
        if (prefetcher != null) {
            LocalTranslationService service = prefetcher.owner.config.service;
            int state = prefetcher.state;
            // Warns about the missing module only while the prefetcher is not ready and is either
            // an OPENAI service or in state 1 or 2.
            if ((service == LocalTranslationService.OPENAI || state == 1 || state == 2) && !prefetcher.ready) {
                // When the Silero check fails here, it returns silently after a refresh;
                // buildState then shows the install hint as the panel status instead of a toast.
                if (controller.findService(controller.speedTest) != null && !controller.prefetch.enabledCheck.getAsBoolean()) {
                    // OPENAI's audio translation on this device needs the Silero module installed.
                    if (!RuntimeModule.SILERO.isInstalled()) {
                        translationDialog.refreshTracks();
                        return;
                    }
                }
                // Picks the display name of the module for the missing-module notice.
                RuntimeModule module = RuntimeModule.SILERO;
                Context appContext = App.context;
                String name;
                switch (module) {
                    case THUNDER:
                        name = appContext.getString(R.string.module_thunder);
                        break;
                    case OCR:
                        name = appContext.getString(R.string.module_ocr);
                        break;
                    default:
                        name = module.title;
                        break;
                }
                Notify.show(ResourceUtil.formatString(R.string.error_module_missing, name));
            }
        }
        translationDialog.refreshTracks();
    }

    /**
     * Finds the position of the item whose id equals action; -1, or an id with no match, leaves
     * the index at -1. For example, passing R.id.translationLanguage when that row is second gives
     * index 1. goBack later turns this index back into an id.
     */
    public final void setState(PanelState state, int action) {
        panelState = state;
        OptionList voices = buildOptions(state);
        int index = -1;
        if (action != -1) {
            for (int i = 0; i < voices.options.size(); i++) {
                if (((OptionItem) voices.options.get(i)).id == action) {
                    index = i;
                    break;
                }
            }
        }
        showState(new ViewState(voices, index));
    }

    /**
     * The parameter is the panel snapshot; the player is read from the field this.session. In
     * audio mode the current-audio row appears only when a kind is known and there is no session.
     * The target-language row appears when either is present, and the source-language row appears
     * when the kind lists languages.
     */
    public final OptionList buildOptions(PanelState session) {
        boolean serviceOn = session.serviceOn;
        PlayerController controller = this.session;
        int messageRes = 0;
        if (audioMode) {
            ArrayList<OptionItem> voices = new ArrayList<>();

            AudioTranslationService kind = session.kind;
            boolean hasSession = session.hasSession;
            if (kind != null && !hasSession) {
                voices.add(new OptionItem(context.getString(R.string.translation_current_audio), new ItemAction(this, (byte) 3), R.id.translationCurrentAudio, false));
            }

            if (kind != null || hasSession) {
                String currentLang = controller.selection == null ? null : (String) controller.selection.target;
                if (currentLang == null) currentLang = TranslationRegistry.currentLanguage();
                ItemAction langAction = new ItemAction(this, (byte) 4);
                voices.add(new OptionItem(context.getString(R.string.translation_target_language, getLanguageName(currentLang)), langAction, R.id.translationAudioTargetLanguage, false));
            }

            if (kind != null && !kind.languages().isEmpty()) {
                voices.add(new OptionItem(context.getString(R.string.audio_translation_language), new TaskRunnable(this, kind, (byte) 17), R.id.translationAudioLanguage, false));
            }

            return new OptionList(voices, R.string.audio_translation_title, session.statusRes);
        }

        TrackList currentList = controller.currentTrackList();
        // True when any registered local service passes the filter and maps to a non-null value.
        boolean hasEngine = LocalServiceRegistry.services().stream().filter(new ServiceFilter((byte) 27)).map(new ServiceMapper((byte) 27)).findFirst().orElse(null) != null;
        TrackSelection currentSelection = currentList == null ? null : currentList.getSelection();

        // Requires a track list and none of serviceOn, playing or fromSource. Then it needs either
        // an engine plus a selected or external track, or a match from findSelection for the
        // current selection and target language.
        boolean showTrackTranslation = currentList != null && !serviceOn && !session.playing && !session.fromSource &&
                ((hasEngine && (currentSelection != null || !currentList.externalTracks.isEmpty())) ||
                        (currentSelection != null && controller.findSelection(currentList, currentSelection, getTargetLanguage()) != null));

        ArrayList<OptionItem> options = new ArrayList<>();

        if (showTrackTranslation) {
            options.add(new OptionItem(
                context.getString(R.string.translation_current_subtitles),
                new ItemAction(this, (byte) 0),
                R.id.translationCurrentSubtitles,
                false
            ));
        }

        if (serviceOn || showTrackTranslation) {
            String lang = getTargetLanguage();
            ItemAction langAction = new ItemAction(this, (byte) 1);
            options.add(new OptionItem(
                context.getString(R.string.translation_target_language, getLanguageName(lang)),
                langAction,
                R.id.translationLanguage,
                false
            ));
        }

        // The track-details row is added only when buildTrackOptions produces at least one entry.
        if (currentList != null) {
            OptionList trackOverlay = buildTrackOptions(currentList, currentSelection, hasEngine);
            if (!trackOverlay.options.isEmpty()) {
                options.add(new OptionItem(
                    context.getString(R.string.translation_track_details),
                    new TaskRunnable(this, trackOverlay, (byte) 16),
                    R.id.translationTrackOptions,
                    false
                ));
            }
        }

        // The no-service message is shown only when nothing at all is offered, a track list
        // exists, and no engine is registered.
        if (options.isEmpty() && currentList != null && !hasEngine) {
            messageRes = R.string.translation_no_service;
        }

        return new OptionList(options, R.string.subtitle_translation_title, messageRes);
    }

    /**
     * Per-track entries are listed only when an engine exists (state). The export entry depends
     * only on the export list.
     */
    public final OptionList buildTrackOptions(TrackList streams, TrackSelection volume, boolean state) {
        ArrayList<OptionItem> voices = new ArrayList<>();
        if (state) {
            StreamTrack selectedTrack = volume == null ? null : volume.track;
            for (SubtitleTrack subtitle : (List<SubtitleTrack>) streams.externalTracks) {
                // Numbering uses the count so far. Each external track adds exactly one row, so
                // external tracks are numbered 1, 2, 3 in order.
                String source = getSourceLabel(subtitle, voices.size());
                String label = context.getString(R.string.content_translation_external, source);
                voices.add(new OptionItem(label, new SpeedTestThread(this, source, streams, subtitle, (byte) 27)));
            }
            for (StreamTrack stream : (List<StreamTrack>) streams.streamTracks) {
                // True for every track except the selected one, and for all tracks when nothing is
                // selected.
                boolean isContextTrack = stream != selectedTrack;
                StreamFormat source = stream.format;
                boolean secondary = stream.secondary;
                StreamFormat format = stream.format;

                // PGS and DVB tracks get an OCR-style label and action 0. Other tracks with a
                // format get the embedded label and action 1. Tracks with no format get neither
                // row, but can still get a live row.
                label_block: {
                    if (source != null) {
                        String mime = source.mimeType;
                        if ("application/pgs".equals(mime) || "application/dvbsubs".equals(mime)) {
                            String label = getTrackLabel(stream);
                            voices.add(new OptionItem(label, new TrackAction(this, streams, stream, label, (byte) 0)));
                            break label_block;
                        }
                    }
                    if (format == null) break label_block;
                    String label = context.getString(secondary ? R.string.content_translation_secondary_embedded : R.string.content_translation_embedded);
                    voices.add(new OptionItem(label, new TrackAction(this, streams, stream, label, (byte) 1)));
                }

                if (!stream.live) continue;
                // The selected track only gets a live option when it is a bitmap subtitle
                boolean showLiveOption = isContextTrack;
                if (!showLiveOption) {
                    if (format == null) continue;
                    String mime = format.mimeType;
                    if (!"application/pgs".equals(mime) && !"application/dvbsubs".equals(mime)) continue;
                }
                String label = context.getString(secondary ? R.string.content_translation_secondary_live : R.string.content_translation_live);
                voices.add(new OptionItem(label, new LiveAction(this, streams, stream, (byte) 2)));
            }
        }
        if (!streams.exportTracks.isEmpty())
            voices.add(new OptionItem(context.getString(R.string.content_translation_export), new TaskRunnable(this, streams, (byte) 18)));
        return new OptionList(voices, R.string.translation_track_details, 0);
    }

    /**
     * Ignored unless the session is current and playing. The offset is clamped to plus or minus
     * 5000 ms, so 7200 becomes 5000 and -6000 becomes -5000.
     */
    public final void setAudioOffset(SliderRowBinding controls, long offsetMs) {
        PlayerController controller = this.session;
        if (!isCurrentSession() || !controller.isPlaying()) return;
        long clampedOffset = Math.max(-5000L, Math.min(5000L, offsetMs));
        // Pushes the offset onward only when it actually changed: the prefetcher restarts from
        // position 0 with a seek pending, and the media handle and its lock state take the new
        // value.
        if (controller.offsetMs != clampedOffset) {
            controller.offsetMs = clampedOffset;
            PrefetchOwner prefetch = controller.prefetch;
            if (prefetch.offset != clampedOffset) {
                prefetch.offset = clampedOffset;
                Prefetcher prefetcher = prefetch.prefetcher;
                if (prefetcher != null) {
                    prefetcher.seekPending = true;
                    prefetcher.seekTo(0L);
                }
            }
            MediaHandle engine = controller.mediaHandle();
            if (engine != null) {
                long engineOffset = controller.offsetMs;
                engine.offsetValue = engineOffset;
                ProbeLogger probeLogger = engine.lock;
                if (probeLogger != null) {
                    LockState state = probeLogger.state;
                    // The lock state is written while holding its monitor, so readers synchronized
                    // on the same object see a consistent value.
                    synchronized (state) {
                        state.value = engineOffset;
                    }
                }
            }
        }
        // Always resyncs the slider and readout to the stored offset, even after clamping or no
        // change. For example, 1500 ms is shown as +1.500s, and -250 ms as -0.250s, using the
        // device locale's decimal separator.
        Slider seekBar = controls.slider;
        float offset = this.session.offsetMs;
        seekBar.setValue(TimeRangeLookup.clamp(seekBar, offset));
        TextView offsetText = controls.value;
        Locale displayLocale = Locale.getDefault();
        Object[] args = new Object[1];
        args[0] = offset / 1000.0f;
        offsetText.setText(String.format(displayLocale, "%+.3fs", args));
    }

    /**
     * Simplified and Traditional Chinese use dedicated strings. Every other tag is named in the
     * app's first configured locale; for example, "fr" under an English UI becomes "French".
     */
    public final String getLanguageName(String tag) {
        LocaleList applicationLocales;
        switch (tag) {
            case "zh-CN":
                return context.getString(R.string.content_translation_simplified_chinese);
            case "zh-TW":
                return context.getString(R.string.content_translation_traditional_chinese);
            default:
                applicationLocales = context.getResources().getConfiguration().getLocales();
                return Locale.forLanguageTag(tag).getDisplayName(applicationLocales.get(0));
        }
    }

    /**
     * The language of an active request takes priority over the stored default.
     */
    public final String getTargetLanguage() {
        TranslationRequest request = (TranslationRequest) session.requestHolder.current;
        String language = request == null ? null : request.language;
        if (language == null) language = LocalServiceRegistry.language();
        return language;
    }

    /**
     * Only the four listed models have labels and any other throws; showOcrModels passes only the
     * models it lists.
     */
    public final String getOcrLabel(OcrRuntime.Model model) {
        int label;
        switch (model) {
            case LATIN:
                label = R.string.content_translation_ocr_latin;
                break;
            case CHINESE:
                label = R.string.content_translation_ocr_chinese;
                break;
            case JAPANESE:
                label = R.string.content_translation_ocr_japanese;
                break;
            case KOREAN:
                label = R.string.content_translation_ocr_korean;
                break;
            default:
                throw new RuntimeException();
        }
        return context.getString(label);
    }

    /**
     * The first call opens the dialog instead of stacking. It does nothing if fragment state is
     * already saved, since showing a fragment then throws, or if a dialog with this tag is already
     * attached.
     */
    public final void pushOptions(OptionList options) {
        if (translationDialog == null) {
            BaseVideoActivity activity = context;
            FragmentManager manager = activity.getSupportFragmentManager();
            if (manager.isStateSaved() || manager.findFragmentByTag("TrackTranslationDialog") != null) return;
            currentState = new ViewState(options, -1);
            TranslationDialog dialog;
            // Landscape gets the full dialog and any other orientation gets the compact one; both
            // hold a reference back to this controller.
            if (DeviceUtil.isLandscape(activity)) {
                FullTranslationDialog fullDialog = new FullTranslationDialog(0);
                dialog = fullDialog;
                fullDialog.controller = this;
            } else {
                CompactTranslationDialog compactDialog = new CompactTranslationDialog(0);
                dialog = compactDialog;
                compactDialog.controller = this;
            }
            translationDialog = dialog;
            dialog.show(manager, "TrackTranslationDialog");
            return;
        }
        // Once the dialog exists, the shown view is stacked so goBack can return to it.
        backStack.push(currentState);
        showState(new ViewState(options, -1));
    }

    /**
     * Returns null for a stale session, which makes applyTranslation discard late results.
     */
    public final TextTrackSelection getCurrentLanguageKey() {
        return isCurrentSession() ? AudioTranslationService.keyOf(session.speedTest.languageKey()) : null;
    }

    /**
     * External tracks go to the OCR model picker first, with a retry action that comes back here
     * with the chosen model. Only live embedded tracks that the controller can translate live are
     * handled directly; anything else does nothing.
     */
    public final void translateTrack(TrackList streams, StreamTrack track, String language) {
        if (track.isExternal()) {
            showOcrModels(new RetryAction(this, streams, track, language, (byte) 0));
            return;
        }
        PlayerController controller = this.session;
        if (track.live && !track.isExternal() && streams.streamTracks.contains(track) && controller.canTranslateLive(streams, track)) {
            TextTrackSelection trackSelection = track.trackSelection;
            RequestHolder requestHolder = controller.requestHolder;
            TrackResultHandler onResult = new TrackResultHandler(controller, streams, track, (byte) 1);
            LanguageHandler onLanguage = new LanguageHandler(controller, trackSelection, (byte) 2);
            SubtitleOutput output = controller.subtitleOutput;
            Objects.requireNonNull(output);
            OutputHandler onOutput = new OutputHandler((byte) 25, output);
            ErrorHandler onError = new ErrorHandler(controller, (byte) 1);
            EngineHandle engine;
            // If the engine cannot be created, the error is shown and nothing else changes.
            try {
                engine = EngineFactory.create().engine;
            } catch (IOException e) {
                Notify.show(EngineFactory.errorMessage(e));
                engine = null;
            }
            if (engine != null) {
                // Cancels the previous request before installing the new one. It then bumps the
                // generation and resets translation and probe state before listeners are notified.
                requestHolder.cancel();
                TranslationRequest request = new TranslationRequest(engine, language, onResult, onLanguage, onOutput, onError, true);
                requestHolder.current = request;
                controller.translationGeneration += 1L;
                controller.resetTranslation();
                controller.probeState.reset();
                controller.notifyChanged();
                TranslationRequest current = (TranslationRequest) requestHolder.current;
                // Starts only if the holder still holds this request after the notification.
                if (current == request) {
                    if (request.autoStart) {
                        requestHolder.start();
                        // After starting, the poll task is scheduled 150 ms later, but only if
                        // this request is still current.
                        if (current != null && (TranslationRequest) requestHolder.current == current) {
                            App.post((PollTask) requestHolder.pollTask, 150L);
                        }
                    } else {
                        requestHolder.start();
                    }
                }
                LocalServiceRegistry.prefs().edit().putString("target_language", language).apply();
                translationDialog.refreshTracks();
            }
        }
    }

    /**
     * A speed-test state of 3 marks language detection as in progress. Audio mode records playback
     * and the active audio kind. Subtitle mode records request, OCR and sentence availability plus
     * the playback position.
     */
    public final PanelState buildState() {
        PlayerController session = this.session;
        boolean isDetecting = session.speedTest.getState() == 3;
        MediaLanguage langKey = session.speedTest.languageKey();

        if (audioMode) {
            boolean playing = session.isPlaying();
            AudioTranslationService kind = session.currentAudioKind();
            int status = 0;
            // A status hint is chosen only while no audio kind is active and nothing is playing.
            if (kind == null && !playing) {
                status_block: {
                    if (session.findService(session.speedTest) != null && !session.prefetch.enabledCheck.getAsBoolean()) {
                        // OPENAI's audio translation on this device needs the Silero module installed.
                        if (!RuntimeModule.SILERO.isInstalled()) {
                            status = R.string.audio_translation_install_silero;
                            break status_block;
                        }
                    }
                    // Reached also when Silero is installed. The hint then asks to enable a
                    // service whenever a service matches or no kinds are available.
                    if (session.findService(session.speedTest) != null || session.availableCount() == 0) {
                        status = R.string.audio_translation_enable_service;
                    }
                }
            }
            return new PanelState(isDetecting, false, playing, false, false, kind, status, langKey, 0L);
        } else {
            boolean requestActive = (TranslationRequest) session.requestHolder.current != null;
            ProbeHolder probe2 = session.probeState.probe;
            boolean ocrRunning = (probe2 == null ? null : probe2.ocrProgress) != null;
            LanguagePair pair = session.languagePair();
            boolean hasSentences = session.hasLanguage(pair.primary) || session.hasLanguage(pair.secondary);
            return new PanelState(isDetecting, requestActive, false,
                    ocrRunning, hasSentences, null, 0, langKey, session.getPosition());
        }
    }

    /**
     * The activity's service must still expose this same controller, unreleased, with the
     * sessionId and tag captured at construction; otherwise the panel is treated as stale.
     */
    public final boolean isCurrentSession() {
        PlaybackService service = context.playbackService;
        PlayerController controller = service == null ? null : service.playerController;
        return controller == session && !session.isReleased() && session.sessionId == sessionId && Objects.equals(session.tag, sessionTag);
    }

    /**
     * Status text is shown only at the root; on a sub-page the text stays empty and the stop row
     * is hidden.
     */
    public final void updateStatusText() {
        boolean empty = backStack.isEmpty();
        String text = "";
        if (empty) {
            if (audioMode) {
                PlayerController controller = session;
                SpeedCallback selection = controller.selection;
                // In audio mode the label comes from the kind of the committed option; without a
                // selection, the page's status resource is used instead.
                AudioTranslationService activeKind = selection == null ? null : ((TranslationOption) ((List<?>) selection.options).get(selection.index)).kind;
                if (activeKind != null) {
                    text = context.getString(R.string.translation_active_source, context.getString(activeKind.labelRes));
                } else if (currentState.list.statusRes != 0) {
                    text = context.getString(currentState.list.statusRes);
                }
            } else {
                PlayerController controller = session;
                ProbeHolder probe = controller.probeState.probe;
                // The service named in the status is taken from the probe's engine first, then
                // from the active request's engine.
                LocalTranslationService service = probe == null ? null : probe.engineRef.engine.getService();
                if (service == null) {
                    TranslationRequest request = (TranslationRequest) controller.requestHolder.current;
                    service = request == null ? null : ((EngineHandle) request.engine).getService();
                }
                ProbeHolder probe2 = controller.probeState.probe;
                OcrProgress progress = probe2 == null ? null : probe2.ocrProgress;
                if (progress != null) {
                    // A negative done count shows the OCR progress message with the total. Zero
                    // shows the reading message. A positive count shows total and done, with the
                    // service label when one is known.
                    int ready = progress.done;
                    int total = progress.total;
                    if (ready < 0) text = context.getString(R.string.content_translation_ocr_progress, total);
                    else if (ready == 0) text = context.getString(R.string.content_translation_reading);
                    else if (service != null)
                        text = context.getString(R.string.translation_active_progress, context.getString(service.labelRes), total, ready);
                    else text = context.getString(R.string.content_translation_progress, total, ready);
                } else if (service != null) {
                    text = context.getString(R.string.translation_active_source, context.getString(service.labelRes));
                } else if (panelState.fromSource) {
                    text = context.getString(R.string.translation_showing_translated_track);
                } else if (currentState.list.statusRes != 0) {
                    text = context.getString(currentState.list.statusRes);
                }
            }
        }
        // The stop row is shown at the root whenever any service, session, playback or source flag
        // is set.
        int n = empty && (panelState.serviceOn || panelState.hasSession || panelState.playing || panelState.fromSource) ? 1 : 0;
        // When the stop button is hidden while focused, focus moves to the first option
        boolean moveFocus = n == 0 && stopView.hasFocus();
        TranslationPanelBinding overlay = panel;
        MaterialTextView statusText = (MaterialTextView) overlay.statusText;
        LinearLayoutCompat optionList = (LinearLayoutCompat) overlay.optionList;
        View stopContainer = (FrameLayout) overlay.stopContainer;
        if (!TextUtils.equals(statusText.getText(), text)) statusText.setText(text);
        // 8 is View.GONE and 0 is View.VISIBLE.
        statusText.setVisibility(text.isEmpty() ? 8 : 0);
        int state = n != 0 ? 0 : 8;
        // The top padding changes only when the stop row's visibility flips. It is the action
        // spacing converted to pixels when the stop row is shown, and the dialog spacing dimension
        // otherwise.
        if (stopContainer.getVisibility() != state) {
            stopContainer.setVisibility(state);
            int spacing = n != 0 ? ResourceUtil.toPixels(App.context, optionList.getResources().getInteger(R.integer.playback_action_spacing)) : optionList.getResources().getDimensionPixelSize(R.dimen.playback_dialog_spacing);
            optionList.setPaddingRelative(optionList.getPaddingStart(), spacing, optionList.getPaddingEnd(), optionList.getPaddingBottom());
        }
        View firstChild = optionList.getChildAt(0);
        if (firstChild != null) {
            // With the stop row shown, pressing up from the first option reaches it; -1 clears
            // that link.
            firstChild.setNextFocusUpId(n != 0 ? R.id.stop : -1);
            if (moveFocus) {
                firstChild.requestFocus();
            }
        }
    }

    /**
     * Rebuilds every row from the view's list. Each click listener gets the row's position, and
     * rows with an explicit id keep that id for focus lookups.
     */
    public final void showState(ViewState state) {
        currentState = state;
        OptionList options = state.list;
        ((MaterialTextView) panel.titleText).setText(options.title);
        dismissListener.setEnabled(!backStack.isEmpty());
        LinearLayoutCompat optionList = (LinearLayoutCompat) panel.optionList;
        optionList.removeAllViews();
        List<?> items = options.options;
        for (int i = 0; i < items.size(); i++) {
            OptionItem item = (OptionItem) items.get(i);
            View view = CategoryRegistry.addItem(optionList, item.label, new ClassClickListener(this, item, i));
            if (item.id != -1) {
                view.setId(item.id);
            }
            if (item.focus) {
                CategoryRegistry.focusView(view);
            }
        }
        // At the root, and only in audio mode, a slider row for the playback offset follows the
        // options. It runs from -5000 to 5000 ms in 100 ms steps and is followed by a reset row.
        boolean hasAudioControls = backStack.isEmpty() && (panelState.serviceOn || panelState.hasSession || panelState.playing || panelState.fromSource);
        if (hasAudioControls && audioMode) {
            LayoutInflater inflater = LayoutInflater.from(optionList.getContext());
            ViewGroup container = optionList;
            View view = inflater.inflate(R.layout.view_setting_slider, container, false);
            container.addView(view);
            SliderRowBinding controls = SliderRowBinding.bind(view);
            Slider seekBar = controls.slider;
            MaterialTextView labelView = controls.title;
            labelView.setText(R.string.audio_translation_offset);
            seekBar.setContentDescription(labelView.getText());
            seekBar.setValueFrom(-5000.0f);
            seekBar.setValueTo(5000.0f);
            seekBar.setStepSize(100.0f);
            seekBar.setLabelFormatter(new CancelNotifier((byte) 19, this));
            float initialOffset = this.session.offsetMs;
            seekBar.setValue(TimeRangeLookup.clamp(seekBar, initialOffset));
            TextView valueView = controls.value;
            Locale formatLocale = Locale.getDefault();
            Object[] formatArgs = new Object[1];
            formatArgs[0] = initialOffset / 1000.0f;
            valueView.setText(String.format(formatLocale, "%+.3fs", formatArgs));
            seekBar.addOnChangeListener(new OffsetSliderListener(this, controls));
            View resetItem = CategoryRegistry.addItem(optionList, context.getText(R.string.subtitle_offset_reset), new ClickListener(this, controls, (byte) 24));
            int startPad = resetItem.getPaddingStart();
            int endPad = resetItem.getPaddingEnd();
            View labelContainer = (View) labelView.getParent();
            labelContainer.setPaddingRelative(startPad, labelContainer.getPaddingTop(), endPad, labelContainer.getPaddingBottom());
            // The slider's margins are reduced by its track side padding minus its corner size, so
            // the visible track lines up with the padding of the other rows.
            int horizontalInset = seekBar.getTrackSidePadding() - seekBar.getTrackCornerSize();
            ViewGroup.MarginLayoutParams sliderMargins = (ViewGroup.MarginLayoutParams) seekBar.getLayoutParams();
            sliderMargins.setMarginStart(startPad - horizontalInset);
            sliderMargins.setMarginEnd(endPad - horizontalInset);
            seekBar.setLayoutParams(sliderMargins);
        }
        NestedScrollView scrollView = (NestedScrollView) panel.scrollView;
        // The scroll area is hidden only when there are no rows and no slider; it is scrolled to
        // the top for each new page.
        scrollView.setVisibility(hasAudioControls || !items.isEmpty() ? View.VISIBLE : View.GONE);
        scrollView.scrollTo(0, 0);
        // Runs last because it reads the new current state and the freshly added first row.
        updateStatusText();
    }

    /**
     * Lists only models reported as available. When none are available, a missing-OCR-module
     * notice is shown instead of a page. An IOException from the availability check is shown by
     * its message, or by its toString when the message is null.
     */
    public final void showOcrModels(Consumer<OcrRuntime.Model> ui) {
        try {
            ArrayList<OptionItem> options = new ArrayList<>();
            for (OcrRuntime.Model model : OcrRuntime.Model.values()) {
                if (model.isAvailable()) {
                    options.add(new OptionItem(getOcrLabel(model), new TaskRunnable(ui, model, (byte) 15)));
                }
            }
            if (options.isEmpty()) {
                RuntimeModule module = RuntimeModule.OCR;
                Context appContext = App.context;
                String name;
                switch (module) {
                    case THUNDER:
                        name = appContext.getString(R.string.module_thunder);
                        break;
                    case OCR:
                        name = appContext.getString(R.string.module_ocr);
                        break;
                    default:
                        name = module.title;
                        break;
                }
                Notify.show(ResourceUtil.formatString(R.string.error_module_missing, name));
            } else {
                pushOptions(new OptionList(options, R.string.content_translation_ocr_model, 0));
            }
        } catch (IOException e) {
            Notify.show(e.getMessage() == null ? e.toString() : e.getMessage());
        }
    }

    /**
     * With nothing stacked, a back press refreshes the dialog's tracks instead of popping.
     */
    public final void goBack() {
        if (backStack.isEmpty()) {
            translationDialog.refreshTracks();
            return;
        }
        ViewState previous = backStack.pop();
        // Returning to the root rebuilds it from fresh player state rather than reusing the stale
        // root. The id of the row that had focus at the root is carried over, and setState finds
        // that row again even if its position changed.
        if (backStack.isEmpty()) {
            int focusId = previous.index == -1 ? -1 : ((OptionItem) previous.list.options.get(previous.index)).id;
            setState(buildState(), focusId);
        } else {
            showState(previous);
        }
    }

}
