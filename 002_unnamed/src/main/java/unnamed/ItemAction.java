/*
 * Each instance is one action bound to its controller and run as a Runnable. Kind 2 reposts itself
 * and so acts as the panel's refresh timer.
 */
package unnamed;

import java.util.List;

// The translation panel's root options (TranslationTrackController): 0 translates the subtitles shown now, 1 picks
// the subtitles' target language, 2 refreshes the shown state every 350 ms while the panel is open, 3 translates
// the audio playing now, 4 picks the audio's target language.
public final class ItemAction implements Runnable {
    public final TranslationTrackController controller;
    public final byte kind;

    public ItemAction(TranslationTrackController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        TranslationTrackController c = controller;
        switch (kind) {
            case 0: {
                TrackList list = c.session.currentTrackList();
                if (list == null) return;
                // A selected track is translated to the target language. With none selected, the
                // first external track goes through SpeedTestThread, whose run is called directly
                // here; with neither, nothing happens.
                TrackSelection selection = list.getSelection();
                if (selection != null) {
                    c.translateTrack(list, selection.track, c.getTargetLanguage());
                } else if (!list.externalTracks.isEmpty()) {
                    SubtitleTrack track = (SubtitleTrack) list.externalTracks.get(0);
                    new SpeedTestThread(c, c.getSourceLabel(track, 0), list, track, (byte) 27).run();
                }
                return;
            }
            case 1:
                c.showLanguageOptions(LocalServiceRegistry.TARGET_LANGUAGES, c.getTargetLanguage(), new LanguageSelection(c, null, null, null));
                return;
            case 2:
                // The loop stops only once panel is null; each run posts this same instance again
                // 350 ms later.
                if (c.panel == null) return;
                // panelState is rebuilt only at the root page, when the back stack is empty; on a
                // sub-page only the status text refreshes.
                if (c.backStack.isEmpty()) c.panelState = c.buildState();
                c.updateStatusText();
                c.panel.root.postDelayed(this, 350L);
                return;
            case 3:
                // Uses the kind from the last built panelState together with the current language
                // key.
                c.applyTranslation(c.panelState.kind, "", c.getCurrentLanguageKey());
                return;
            default: {
                // Kind 4 and any unknown kind: the session's selected target is preselected when
                // there is one, else TranslationRegistry's current language.
                SpeedCallback selection = c.session.selection;
                String active = selection == null ? null : (String) selection.target;
                c.showLanguageOptions(LocalServiceRegistry.TARGET_LANGUAGES, active == null ? TranslationRegistry.currentLanguage() : active,
                        new LanguageSelection(c, null, null, null));
            }
        }
    }
}
