/*
 * Drives one cast-activity control per instance, chosen by the action code. Action 0 cycles the
 * player's resize mode through the select_scale labels. Action 1 copies the controller's display
 * text into the search view. Actions 2 and 4 save the playback position before resetting or
 * restarting. Action 3 opens a dialog and then refreshes the controls. Any other code goes to the
 * activity's own click handler.
 */
package unnamed;

import android.view.View;

import androidx.media3.ui.PlayerView;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.activity.CastActivity;
import com.tornerix.android.tv.ui.custom.CustomUpDownView;
import com.google.android.material.textview.MaterialTextView;

public final class CastActivityClickHandler implements View.OnClickListener {
   public final int action;
   public final CastActivity activity;

   public CastActivityClickHandler(CastActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {

      switch(this.action) {
         case 0: {
            CastActivity activity = this.activity;
            String[] scaleLabels = ResourceUtil.getStringArray(R.array.select_scale);

            int nextScale;
            // Wraps at the last label. With 5 labels, index 4 goes to 0 and index 2 goes to 3.
            if(activity.scaleIndex == scaleLabels.length - 1) {
               nextScale = 0;
            } else {
               nextScale = activity.scaleIndex + 1;
               activity.scaleIndex = nextScale;
            }

            // The same index is used as the resize mode and as the label position, so the label
            // text always matches the mode just set.
            activity.scaleIndex = nextScale;
            ((PlayerView)activity.binding.playerView).setResizeMode(nextScale);
            ((MaterialTextView)((LayoutBinding)((ControlBinding)activity.binding.controlLayout).actionLayout).fourthView).setText(ResourceUtil.getStringArray(R.array.select_scale)[nextScale]);
            break;
         }
         case 1: {
            CastActivity activity = this.activity;
            ((CustomUpDownView)((LayoutBinding)((ControlBinding)activity.binding.controlLayout).actionLayout).searchView).setText(activity.players.controller.getDisplayText());
            break;
         }
         case 2: {
            CastActivity activity = this.activity;
            // Only acts when the controller is not idle, so the saved position comes from a player
            // that is in use.
            if(!activity.players.controller.isIdle()) {
               activity.savedPosition = activity.players.controller.player.getCurrentPosition();
               activity.onReset();
            }
            break;
         }
         case 3: {
            CastActivity activity = this.activity;
            MetadataCodec binding = activity.binding;
            // The dialog is tied to the second view of the action layout and shows the current
            // title text.
            DialogHelper.show(activity, (MaterialTextView)((LayoutBinding)((ControlBinding)binding.controlLayout).actionLayout).secondView, activity.players.controller, ((MaterialTextView)((SubtitleBinding)binding.infoLayout).titleText).getText());
            activity.refreshControls();
            break;
         }
         case 4: {
            CastActivity activity = this.activity;
            if(!activity.players.controller.isIdle()) {
               activity.savedPosition = activity.players.controller.player.getCurrentPosition();
               // Unlike action 2, this restarts through the controller instead of resetting the
               // activity.
               activity.players.controller.restart();
            }
            break;
         }
         default:
            CastActivity.onViewClicked(this.activity, view);
      }

   }
}
