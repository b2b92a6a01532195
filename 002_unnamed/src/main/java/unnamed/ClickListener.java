/*
 * Dispatches one click by kind, casting target and argument to the types that kind expects. Kinds
 * 0 and 1 work on a PlaybackPresenter and its ContentAdapter; the other kinds hand the row's
 * object to a callback, except 14, which opens a dialog. A kind missing from the switch does
 * nothing.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tornerix.android.tv.bean.Site;

/**
 * Row clicks of the app's adapters; kind picks the row's job. 14: a module row opens that module's
 * ModuleStatusDialog (target: the fragment, argument: the module's ContentSource). 20: a SiteAdapter row
 * hands its site to the adapter's listener. 13: a live dialog row hands its source to the dialog. 18: a past
 * keyword (AdapterNotifier kind 8) is searched again. 24: the translation panel's audio offset back to 0.
 * 0/1: the content panel's previous and current buttons.
 */
public final class ClickListener implements View.OnClickListener {
    public final Object target;
    public final Object argument;
    public final byte kind;

    /**
     * Nothing is checked here; a target or argument of the wrong type for kind only throws
     * ClassCastException when the view is clicked.
     */
    public ClickListener(Object target, Object argument, byte kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    // Kinds 0 and 1: the content panel's previous and current buttons (target: the PlaybackPresenter).
    public ClickListener(Object target, byte kind) {
        this(target, null, kind);
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                // Previous: the player goes back to the row before the current cue.
                PlaybackPresenter presenter = (PlaybackPresenter) target;
                PlayerController controller = presenter.getController();
                // activeIndex is RecyclerView.NO_POSITION (-1) when no cue is active, so active >
                // 0 skips both that case and the first row; for example, active 3 seeks to row 2's
                // position.
                int active = presenter.adapter.activeIndex;
                if (controller != null && active > 0) controller.engine.seekTo(((com.tornerix.android.tv.bean.PlaybackContent) presenter.adapter.items.get(active - 1)).getPosition());
                break;
            }
            case 1: {
                // Current: after a failed load it retries (the track is read again); otherwise the list follows the
                // current cue again.
                PlaybackPresenter presenter = (PlaybackPresenter) target;
                PlayerController controller = presenter.getController();
                // A retry needs a controller; with errored set but no controller, the click falls
                // to the else branch and only re-follows the list. subtitleStates is cleared
                // first, so the refresh starts with no stored state.
                if (presenter.errored && controller != null) {
                    controller.renderer.subtitleStates.clear();
                    presenter.refreshSubtitles(true);
                } else {
                    presenter.updateRetryButton(true);
                    presenter.scrollToCurrent(true);
                }
                break;
            }
            case 13:
                ((LiveDialog) ((ItemAdapter) target).callback).onItemClick((com.tornerix.android.tv.bean.Live) argument);
                break;
            case 14:
                Fragment fragment = (Fragment) target;
                Bundle args = new Bundle();
                // Only the module's id goes into the arguments, under "module". The dialog lives
                // in the fragment's child manager, so it belongs to that fragment.
                args.putString("module", ((ContentSource) argument).module.id);
                ModuleStatusDialog dialog = new ModuleStatusDialog();
                dialog.setArguments(args);
                dialog.show(fragment.getChildFragmentManager(), "module");
                break;
            case 18:
                ((SearchRecordHost) ((AdapterNotifier) target).owner).onRecordClick((String) argument);
                break;
            case 24:
                // The translation panel's offset reset.
                ((TranslationTrackController) target).setAudioOffset((SliderRowBinding) argument, 0L);
                break;
            case 20:
                ((SiteAdapter) target).listener.onItemClick((Site) argument);
                break;
        }
    }
}
