/*
 * One click listener serves many controls on the video screen, with action picking the behaviour.
 * Actions 0 to 20 each end in their own branch. Any other value falls through to the code after
 * the switch, which moves to the previous or next episode. Every branch works through the
 * activity's binding, controller and players.player.
 */
package unnamed;

import android.view.View;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.bean.Keep;
import com.tornerix.android.tv.ui.activity.VideoActivity;
import com.tornerix.android.tv.ui.custom.CustomUpDownView;
import com.google.android.material.textview.MaterialTextView;

import java.util.Iterator;

public final class VideoActivityClickListener implements View.OnClickListener {
   public final int action;
   public final VideoActivity activity;

   public VideoActivityClickListener(VideoActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      int i = this.action;
      int s;
      int next;
      VideoActivity act = this.activity;
      switch (i) {
         case 0: {
            Keep keep = Keep.find(act.getHistoryKey());
            // The message names the change about to happen, chosen before the keep entry is
            // deleted or created.
            SearchHelper.show(keep != null ? R.string.keep_del : R.string.keep_add);
            if (keep != null) {
               keep.delete();
            } else {
               Keep k = new Keep();
               k.setKey(act.getHistoryKey());
               k.setCid(SiteRepository.getCid());
               k.setVodPic(act.history.getVodPic());
               k.setVodName(act.history.getVodName());
               // A site must exist for the activity's site key, or getName fails on null.
               k.setSiteName(AppConfigHolder.instance.getSite(act.getSiteKey()).getName());
               k.setCreateTime(System.currentTimeMillis());
               k.save();
            }

            // The icon is chosen by a fresh lookup, so it reflects what was actually stored.
            act.binding.keep.setCompoundDrawablesWithIntrinsicBounds(Keep.find(act.getHistoryKey()) == null ? R.drawable.ic_detail_keep_off : R.drawable.ic_detail_keep_on, 0, 0, 0);
            return;
         }
         case 1:
            // The history's scale wins unless history is absent or holds -1, in which case the
            // global setting is used.
            if (act.history != null && act.history.getScale() != -1) {
               s = act.history.getScale();
            } else {
               s = PlayerConfig.getScale();
            }

            // Cycles through the scale options. With 5 options, s=4 wraps to 0 and s=2 becomes 3.
            next = s == DensityUtils.getArray(R.array.select_scale).length - 1 ? 0 : s + 1;
            act.setScale(next);
            return;
         case 2:
            // This only enters fullscreen; it never leaves it.
            if (!act.fullscreen) {
               act.enterFullscreen();
            }
            return;
         case 3: {
            ComponentHolder component = act.controller;
            PlaybackHolder play = act.players.player;
            CustomUpDownView targetView = (CustomUpDownView) ((ViewBinding2)act.binding.control.parent).speed;
            targetView.setText(play.getSpeedText());
            // The new speed is also written to the history of the controller's owner, when that
            // history exists.
            float speed = play.getSpeed();
            History h = ((HistoryHolder)component.owner).history;
            if (h != null) {
               h.setSpeed(speed);
            }
            return;
         }
         case 4:
            act.controller.changeSource();
            return;
         case 5:
            act.showInfo();
            return;
         case 6: {
            BaseDialogFragment parse = new ParseDialogFragment();
            Iterator iterator = act.fragmentManager().store.getFragments().iterator();

            // The loop stops as soon as a ParseDialogFragment is found, so a second copy is never
            // shown. Controls are hidden either way.
            do {
               if (!iterator.hasNext()) {
                  parse.show(act.fragmentManager());
                  break;
               }
            } while (!(((FragmentInstance)iterator.next()) instanceof ParseDialogFragment));

            act.hideControl();
            return;
         }
         case 7: {
            ActivityBinding player = act.binding;
            ViewBinding2 binding = (ViewBinding2)player.control.parent;
            PlayerActions.showMenu(act, (MaterialTextView)binding.external, act.players.player, ((MaterialTextView)player.subtitleBinding.text).getText());
            act.hideControl();
            return;
         }
         case 8:
            // The clock callback is cleared before the player is reset.
            act.clock.callback = null;
            act.players.player.reset();
            return;
         case 9: {
            long position = act.players.player.exoPlayer.getCurrentPosition();
            long duration = act.players.player.exoPlayer.getDuration();
            long threshold;
            // Durations are in milliseconds. For a 20-minute video (1,200,000) the threshold is
            // 360,000. At position 1,000,000, 200,000 remain, so setEnding(200000) runs.
            if (duration < 900000L) {
               threshold = 180000L;
            } else if (duration < 1800000L) {
               threshold = 360000L;
            } else {
               threshold = 600000L;
            }

            if (position > 0L && duration > 0L && (duration - position) <= threshold) {
               act.setEnding(duration - position);
            }
            return;
         }
         case 10: {
            PlaybackHolder playback = act.players.player;
            // Toggles the repeat mode between 0 (off) and 1 (repeat one). The button's selected
            // state is then read back from the player.
            int nextRepeatMode = !playback.isRepeat() ? 1 : 0;
            playback.exoPlayer.setRepeatMode(nextRepeatMode);
            ((MaterialTextView)((ViewBinding2)act.binding.control.parent).repeat).setSelected(act.players.player.isRepeat());
            return;
         }
         case 11: {
            DanmakuDialogFragment danmaku = new DanmakuDialogFragment();
            // Each dialog gets the player as its viewModel before it is shown, and the same
            // duplicate check as action 6 applies.
            danmaku.viewModel = act.players.player;
            Iterator iterator = act.fragmentManager().store.getFragments().iterator();

            do {
               if (!iterator.hasNext()) {
                  danmaku.show(act.fragmentManager());
                  break;
               }
            } while (!(((FragmentInstance)iterator.next()) instanceof DanmakuDialogFragment));

            act.hideControl();
            return;
         }
         case 12: {
            AudioDialogFragment audio = new AudioDialogFragment();
            audio.viewModel = act.players.player;
            Iterator iterator = act.fragmentManager().store.getFragments().iterator();

            do {
               if (!iterator.hasNext()) {
                  audio.show(act.fragmentManager());
                  break;
               }
            } while (!(((FragmentInstance)iterator.next()) instanceof AudioDialogFragment));

            act.hideControl();
            return;
         }
         case 13:
            ((PlaybackListener)act.controller.listener).refresh(true);
            return;
         case 14: {
            SubtitleDialogFragment subtitle = new SubtitleDialogFragment();
            subtitle.viewModel = act.players.player;
            Iterator iterator = act.fragmentManager().store.getFragments().iterator();

            do {
               if (!iterator.hasNext()) {
                  subtitle.show(act.fragmentManager());
                  break;
               }
            } while (!(((FragmentInstance)iterator.next()) instanceof SubtitleDialogFragment));

            act.hideControl();
            return;
         }
         case 15: {
            long position = act.players.player.exoPlayer.getCurrentPosition();
            long duration = act.players.player.exoPlayer.getDuration();
            long threshold;
            if (duration < 900000L) {
               threshold = 180000L;
            } else if (duration < 1800000L) {
               threshold = 360000L;
            } else {
               threshold = 600000L;
            }

            // For a 40-minute video (2,400,000) the threshold is 600,000. At position 300,000,
            // setOpening(300000) runs; at 700,000 nothing happens.
            if (position > 0L && duration > 0L && position <= threshold) {
               act.setOpening(position);
            }
            return;
         }
         case 16:
            // The device dialog opens only when the extra view carries a tag, and it receives that
            // tag as text.
            if (act.binding.extra.getTag() != null) {
               DeviceDialogFragment device = new DeviceDialogFragment();
               device.tag = act.binding.extra.getTag().toString();
               device.show(act.fragmentManager());
            }
            return;
         case 17:
            VideoActivity.handleClick(act, v);
            return;
         case 18: {
            ViewBinding2 binding = (ViewBinding2)act.binding.control.parent;
            // Actions 18 and 19 both pass a VideoActivityCallback with code 4 and differ only in
            // direction.
            Preconditions.showNext(act, (MaterialTextView)binding.label, binding.anchor, new VideoActivityCallback(act, 4));
            return;
         }
         case 19: {
            ViewBinding2 binding = (ViewBinding2)act.binding.control.parent;
            Preconditions.showPrevious(act, (MaterialTextView)binding.label, binding.anchor, new VideoActivityCallback(act, 4));
            return;
         }
         case 20:
            act.controller.reload(true);
            return;
      }

      // Any action not handled above reaches this point. Reverse-play history steps back an
      // episode; otherwise playback moves forward.
      ComponentHolder component = act.controller;
      History h = ((HistoryHolder)component.owner).history;
      if (h != null && h.isRevPlay()) {
         component.prevEpisode(true, true);
      } else {
         component.nextEpisode(true, false);
      }
   }
}
