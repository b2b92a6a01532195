/*
 * Handles clicks on the live player's controls and menu entries for a LiveActivity, with the mode
 * byte choosing one of nineteen actions. Some actions flip a boolean preference and mark the
 * matching control text as selected. Others open a dialog or fragment through the activity's
 * fragment manager, or drive playback, volume, scaling, fullscreen and orientation through the
 * activity's player objects. Many menu actions end by closing the activity's menu.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.activity.LiveActivity;
import com.github.ralmelia.utils.Prefers;
import com.google.android.material.textview.MaterialTextView;

import java.util.List;

public final class LiveActivityClickListener implements android.view.View.OnClickListener {
   public final byte mode;
   public final LiveActivity activity;

   public LiveActivityClickListener(LiveActivity activity, byte mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      byte mode = this.mode;
      LiveActivity activity = this.activity;
      switch (mode) {
         case 0:
            int id = LiveActivity.ID;
            activity.hideControls();
            // The read uses the same default as the write, so the first click on an unset
            // preference stores false and deselects the text.
            Prefers.put("change", !Prefers.getBoolean("change", true));
            ((MaterialTextView) ((ControlsBinding) activity.playerHolder.controls).panel.changeText)
                  .setSelected(Prefers.getBoolean("change", true));
            break;
         case 1:
            id = LiveActivity.ID;
            HistoryDialog.show(activity);
            activity.closeMenu();
            break;
         case 2:
            id = LiveActivity.ID;
            HistorySync.create(activity.controller, false).show(activity);
            break;
         case 3:
            id = LiveActivity.ID;
            FragmentManager session = activity.getSession();
            // No fragment is shown while the manager's state is saved; the menu is closed either
            // way.
            if (!session.isStateSaved()) {
               // Only one of these screens may be open at a time
               for (Fragment screen : session.getFragments()) {
                  if (screen instanceof PosterGridFragment || screen instanceof ScreenCommand) {
                     activity.closeMenu();
                     return;
                  }
               }

               // PosterGridFragment is opened when DeviceUtil.isLandscape is false, and ScreenCommand
               // otherwise.
               if (!DeviceUtil.isLandscape(activity)) {
                  new PosterGridFragment().show(session, null);
               } else {
                  new ScreenCommand().show(session, null);
               }
            }

            activity.closeMenu();
            break;
         case 4:
            id = LiveActivity.ID;
            PlaybackProcessor.create(activity.controller).show(activity.getSession(), null);
            break;
         case 5:
            id = LiveActivity.ID;
            ParserWebView parser = activity.parser;
            // Pauses when the parser is ready and active or the engine is playing (&& binds before
            // ||), sending the pause to the parser or the controller according to isUsingParser;
            // otherwise it plays through the same choice.
            if (parser != null && parser.ready && parser.active || activity.controller.engine.isPlaying()) {
               if (!activity.isUsingParser()) {
                  activity.controller.pause();
               } else {
                  activity.parsing = false;
                  activity.parser.pause();
               }
            } else if (!activity.isUsingParser()) {
               activity.controller.play();
            } else {
               activity.parser.play();
            }
            break;
         case 6:
            id = LiveActivity.ID;
            // Raises the volume by one step; mode 8 lowers it by the same step.
            activity.volumeController.adjustVolume(1);
            break;
         case 7:
            id = LiveActivity.ID;
            activity.finish();
            break;
         case 8:
            id = LiveActivity.ID;
            activity.volumeController.adjustVolume(-1);
            break;
         case 9:
            id = LiveActivity.ID;
            activity.refreshLayout();
            break;
         case 10:
            id = LiveActivity.ID;
            activity.hideControls();
            // The old value decides the branch: entering fullscreen clears both paddings, and
            // leaving it restores them through applyPadding.
            boolean fullscreen = activity.fullscreen;
            activity.fullscreen = !fullscreen;
            PlayerHolder holder = activity.playerHolder;
            if (!fullscreen) {
               ((LinearLayoutCompat) holder.root).setPadding(0, 0, 0, 0);
               ((ControlsBinding) activity.playerHolder.controls).container.setPadding(0, 0, 0, 0);
            } else {
               activity.applyPadding((LinearLayoutCompat) holder.root, true);
               activity.applyPadding(((ControlsBinding) activity.playerHolder.controls).container, false);
            }

            // 12 = user portrait, 6 = sensor landscape
            activity.setRequestedOrientation(ResourceUtil.isTablet(activity) ? 12 : 6);
            break;
         case 11:
            id = LiveActivity.ID;
            SubtitleDialogFragment dialog = new SubtitleDialogFragment();
            // The clicked view's tag must hold an integer in text form; a missing or non-numeric
            // tag throws before the dialog is shown.
            int type = Integer.parseInt(view.getTag().toString());
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            dialog.setArguments(bundle);
            dialog.show(activity);
            activity.closeMenu();
            break;
         case 12:
            id = LiveActivity.ID;
            // With exactly one live source, the activity switches straight to the current one
            // instead of showing a picker.
            if (Repository.instance.getLives().size() == 1) {
               activity.changeSite(LiveActivity.getCurrentLive());
            } else {
               new LiveDialog().show(activity.getSession(), null);
            }

            activity.closeMenu();
            break;
         case 13:
            id = LiveActivity.ID;
            activity.volumeController.setEnabled(false);
            break;
         case 14:
            id = LiveActivity.ID;
            // A transformed video is reset to the default transform first; otherwise the stored
            // live scale, falling back to the general scale, is clamped to 0..2, increased by one
            // and wrapped by the number of scale choices, so 2 with three choices becomes 0.
            if (!activity.renderer.surface.getVideoTransform().equals(SessionStatus.DEFAULT)) {
               activity.renderer.resetTransform();
            } else {
               // Cycle to the next scale mode
               activity.setScaleMode(((int) Math.min(2L,
                     Math.max(Prefers.getInt("scale_live",
                     (int) Math.min(2L, Math.max(Prefers.getInt("scale"), 0L))), 0L)) + 1)
                     % ResourceUtil.getArray(R.array.select_scale).length);
            }

            activity.hideControls();
            break;
         case 15:
            id = LiveActivity.ID;
            session = activity.getSession();
            // Uses the same saved-state guard as the poster grid above; here portrait opens
            // SubtitleCommand and landscape opens AudioTrackCommand.
            if (!session.isStateSaved()) {
               // Only one of these screens may be open at a time
               for (Fragment screen : session.getFragments()) {
                  if (screen instanceof SubtitleCommand || screen instanceof AudioTrackCommand) {
                     activity.closeMenu();
                     return;
                  }
               }

               (!DeviceUtil.isLandscape(activity) ? new SubtitleCommand() : new AudioTrackCommand()).show(session, null);
            }

            activity.closeMenu();
            break;
         case 16:
            id = LiveActivity.ID;
            ConfigDialog.show(activity, 1);
            activity.closeMenu();
            break;
         case 17:
            id = LiveActivity.ID;
            activity.hideControls();
            // Unlike the change and across toggles, these reads pass no default, so the value for
            // an unset key comes from Prefers itself.
            Prefers.put("invert", !Prefers.getBoolean("invert"));
            ((MaterialTextView) ((ControlsBinding) activity.playerHolder.controls).panel.invertText)
                  .setSelected(Prefers.getBoolean("invert"));
            break;
         default:
            id = LiveActivity.ID;
            activity.hideControls();
            // The final branch takes every mode above 17 and flips the across preference, which
            // defaults to true like change.
            Prefers.put("across", !Prefers.getBoolean("across", true));
            ((MaterialTextView) ((ControlsBinding) activity.playerHolder.controls).panel.acrossText)
                  .setSelected(Prefers.getBoolean("across", true));
      }
   }
}
