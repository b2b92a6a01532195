/*
 * Serves as both the chip-group listener and the slider label formatter of an audio effect screen,
 * with the mode byte picking each instance's behaviour. In mode 0, chip changes become a stored
 * channel mode and a rebuild of the effects on the host controller; in other modes, chip changes
 * go to the host's preset handler. Labels are stability level names in mode 2 and left, centre or
 * right balance text otherwise.
 */
package unnamed;

import com.tornerix.android.tv.R;
import com.github.ralmelia.utils.Prefers;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.LabelFormatter;

import java.util.List;

public final class AudioEffectListener implements ChipGroup.OnCheckedStateChangeListener, LabelFormatter {
   public final byte mode;
   public final AudioEffectController host;

   public AudioEffectListener(AudioEffectController host, byte mode) {
      this.mode = mode;
      this.host = host;
   }

   @Override
   public final void onCheckedChanged(ChipGroup group, List<Integer> list) {
      byte mode = this.mode;
      AudioEffectController host = this.host;
      switch (mode) {
         case 0:
            // With no chip checked, the host redraws its band chips and nothing is stored.
            if (list.isEmpty()) {
               host.updateBandChips();
            } else {
               int checkedId = (Integer) list.get(0);
               AudioEffectBinding binding = host.binding;
               int channelMode;
               if (checkedId == binding.chip1.getId()) {
                  channelMode = 1;
               } else if (checkedId == binding.chip2.getId()) {
                  channelMode = 2;
               } else if (checkedId == binding.chip3.getId()) {
                  channelMode = 3;
               } else {
                  channelMode = 0;
               }

               // The new mode is stored only if the host's track type allows it and it differs
               // from the stored one; effects are switched off before the write and rebuilt after
               // it.
               if (BaseDialogFragment.isValidFor(channelMode, host.getTrackType())
                     && DanmakuPrefs.getAudioChannelMode() != channelMode) {
                  host.setActive(false);
                  Prefers.put("audio_channel_mode", MathUtil.clamp(channelMode, 0, 3));
                  host.reapplyEffects();
               }
            }
            break;
         default:
            host.onPresetSelected(group, list);
      }
   }

   @Override
   public final String getFormattedValue(float value) {
      byte mode = this.mode;
      AudioEffectController host = this.host;
      switch (mode) {
         case 2:
            String[] levels = host.binding.root.getResources().getStringArray(R.array.audio_effect_stability_levels);
            // Each step of 20 picks the next level, clamped to the array: with four levels, 45
            // gives round(2.25)=2 and 130 gives round(6.5)=7, which is clamped to index 3.
            long index = Math.round(value / 20.0F);
            int last = levels.length - 1;
            if (last >= 0) {
               return levels[(int) Math.min(last, Math.max(index, 0L))];
            }

            // An empty level array leaves last at -1, so the value is reported and no label is
            // returned.
            ErrorReporter2.check(ValueBase.format(last, "0 > "));
            return null;
         default:
            AudioEffectBinding binding = host.binding;
            // Rounds to a whole step, so -3.4 shows as 3 to the left and 0.4 as centre.
            int balance = Math.round(value);
            if (balance == 0) {
               return binding.root.getContext().getString(R.string.audio_effect_balance_center);
            } else {
               if (balance < 0) {
                  return binding.root.getContext().getString(R.string.audio_effect_balance_left, Math.abs(balance));
               } else {
                  return binding.root.getContext().getString(R.string.audio_effect_balance_right, balance);
               }
            }
      }
   }
}
