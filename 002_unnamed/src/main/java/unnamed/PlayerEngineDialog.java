/*
 * Switches the playback engine of the current PlayerController from a dialog with four clickable
 * rows. showIfMissing opens the dialog on the host's command stack unless an instance is already
 * there. createBinding inflates the layout and checks that each required view exists.
 * bindListeners gives each row its own EngineClickListener index. selectEngine records the chosen
 * type and reloads the current source only when that would change something, carrying the saved
 * state and playback position across the reload.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.custom.DialogActionView;
import com.github.ralmelia.utils.RuntimeModule;
import com.google.android.material.textview.MaterialTextView;

import java.util.Iterator;
import java.util.List;

public final class PlayerEngineDialog extends BaseDialog {

    public PlayerController controller;
    public PanelBinding binding;

    /**
     * Returns without showing anything when the stack is finished.
     */
    public static void showIfMissing(AppCompatActivityHost host) {
        CommandStack stack = host.getStack();
        if (stack.isFinished()) return;

        // Only show the dialog when no instance is already present
        for (Iterator<Command> iterator = stack.commands.items().iterator();
             iterator.hasNext();) {
            Command command = iterator.next();
            if (command instanceof PlayerEngineDialog) {
                return;
            }
        }

        PlayerEngineDialog dialog = new PlayerEngineDialog();
        dialog.show(stack, null);
    }

    @Override
    public final xci2 createBinding(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.dialog_player_engine, parent, false);

        // Ends up holding the id of the first missing view in check order, so the error names that
        // view. For example, if debug exists but exo does not, debugId becomes R.id.exo and the
        // message reports that resource name.
        int debugId = R.id.debug;
        DialogActionView debugView =
                (DialogActionView) ViewFinder.find(root, R.id.debug);
        if (debugView != null) {
            int exoId = R.id.exo;
            MaterialTextView exoView =
                    (MaterialTextView) ViewFinder.find(root, R.id.exo);

            if (exoView != null) {
                int mpvId = R.id.mpv;
                MaterialTextView mpvView =
                        (MaterialTextView) ViewFinder.find(root, R.id.mpv);

                if (mpvView != null) {
                    int otherId = R.id.other;
                    MaterialTextView otherView =
                            (MaterialTextView) ViewFinder.find(root, R.id.other);

                    if (otherView != null) {
                        int titleId = R.id.title;
                        MaterialTextView titleView =
                                (MaterialTextView) ViewFinder.find(root, R.id.title);

                        if (titleView != null) {
                            return binding = new PanelBinding(
                                    (LinearLayoutCompat) root,
                                    debugView,
                                    exoView,
                                    mpvView,
                                    otherView,
                                    (byte) 6
                            );
                        }

                        debugId = titleId;
                    } else {
                        debugId = otherId;
                    }
                } else {
                    debugId = mpvId;
                }
            } else {
                debugId = exoId;
            }
        }

        // Reached only when a required view is missing. The missing view is reported by its
        // resource name, and null is returned after that.
        BindingErrors.fail(
                "Missing required view with ID: "
                        .concat(root.getResources().getResourceName(debugId))
        );
        return null;
    }

    @Override
    public final void onStart() {
        CategoryRegistry.execute(this, new Task2((byte) 13, this));
    }

    public final void selectEngine(int playerType) {
        if (!CategoryRegistry.canOperate(this, controller)) return;

        ForegroundListener updateChecker = controller.state;

        // Type 1 needs the MPV runtime module. If the module is not installed, an error naming it
        // is reported and the dialog closes before the choice is recorded.
        if (playerType == 1) {
            List engines = Defaults.engines;
            RuntimeModule runtimeModule = RuntimeModule.MPV;

            if (!runtimeModule.isInstalled()) {
                ErrorReporter.report(
                        ResourceUtil.getString(R.string.error_module_missing, runtimeModule.title)
                );
                dismiss();
                return;
            }
        }

        // The choice is recorded before the checks below, so it is kept even when no reload
        // follows.
        TimeRangeLookup.record(playerType);

        // The dialog closes without reloading in three cases: the controller is loading; the
        // current renderer already has the type the source maps to and is not buffering; or there
        // is no source or source data.
        if ((controller.isLoading())
                || (controller.renderer != null
                && controller.renderer.getType() == DefaultTags.typeOf(controller.source)
                && !controller.renderer.isBuffering())
                || controller.source == null
                || controller.source.data == null) {

            dismiss();
            return;
        }

        controller.reset();
        // Whether a renderer existed, and its type, are read after reset and before load, so that
        // a switch of engine can be detected once load has run.
        boolean hadRenderer = controller.renderer != null;
        int oldRendererType = hadRenderer ? controller.renderer.getType() : 0;

        // When the state is active and keepAlive is set, the position is read from the player now,
        // before the reload replaces it.
        boolean hostRouted = updateChecker.isActive() && updateChecker.keepAlive;
        boolean playerPlayablePaused = controller.player.isPlayable()
                && controller.player.isPaused();

        boolean keepPlaybackState = playerPlayablePaused && !hostRouted;

        // -9223372036854775807L marks an unset position
        long backgroundPositionMs = hostRouted
                ? controller.player.getCurrentPosition()
                : -9223372036854775807L;

        // The snapshot is taken before the source is reset. Its savedState goes into the source
        // for load to use, and restore puts the rest back afterwards.
        Snapshot savedState = Snapshot.capture(controller);

        controller.source.savedState = savedState.savedState;
        controller.source.reset();
        controller.load(controller.source);

        // Having no renderer before load, or a different type after it, means the engine switched.
        boolean rendererChanged = !hadRenderer || oldRendererType != controller.renderer.getType();

        // A paused, playable player that is not in the keepAlive case and has switched renderer
        // gets the unset marker instead of the snapshot position.
        long restorePositionMs = (keepPlaybackState && rendererChanged)
                ? -9223372036854775807L
                : savedState.position;

        // After an engine switch, or when the state is inactive, the restore position is used. It
        // goes to the state's seekTo when the state is active, and is otherwise scheduled on the
        // controller. When the engine stays the same and the state is active, the state's
        // pendingSeek is cleared unless keepAlive is set, and the position read before the reload
        // is scheduled instead, which is the unset marker outside keepAlive.
        if (rendererChanged || !updateChecker.isActive()) {
            if (updateChecker.isActive()) {
                updateChecker.seekTo(restorePositionMs);
            } else {
                controller.scheduleSeek(15000L, restorePositionMs, false);
            }
        } else {
            if (!updateChecker.keepAlive) {
                updateChecker.pendingSeek = -9223372036854775807L;
            }

            controller.scheduleSeek(15000L, backgroundPositionMs, false);
        }

        savedState.restore(controller);
        dismiss();
    }

    @Override
    public final void bindListeners() {
        ((DialogActionView) binding.debug).setOnClickListener(
                new EngineClickListener(this, (byte) 0)
        );
        ((MaterialTextView) binding.exo).setOnClickListener(
                new EngineClickListener(this, (byte) 1)
        );
        ((MaterialTextView) binding.mpv).setOnClickListener(
                new EngineClickListener(this, (byte) 2)
        );
        ((MaterialTextView) binding.other).setOnClickListener(
                new EngineClickListener(this, (byte) 3)
        );
    }

    @Override
    public final void onDestroyView() {
        // Drops the binding and the controller reference when the view goes away.
        binding = null;
        controller = null;
        super.onDestroyView();
    }
}
