/*
 * Builds a single-choice dialog that lists every audio track of the current player, then every
 * text track, then an Off row. Each row's target (the track group and the track index) is kept in
 * a second list at the same position as its name, so the click handler can map the chosen row back
 * to its track. Picking a track re-enables that track type and sets an override for it, while Off
 * disables the text type. The dialog closes after any pick.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;

import com.tornerix.android.tv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio and subtitle tracks of the playing media (its phone and TV forms: SubtitleCommand,
 * AudioTrackCommand): a pick overrides the selection of that track type; "Off" turns subtitles off.
 */
public abstract class TrackPanel extends DialogFragment {

    /**
     * This order sets the row order: all audio rows come before all text rows.
     */
    private static final int[] TYPES = {C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT};

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BaseVideoActivity activity = (BaseVideoActivity) requireActivity();
        // Null when the activity has no playback service; the loop below then adds nothing, the
        // dialog shows only the Off row, and a click just dismisses.
        Player player = activity.playbackService == null ? null : activity.playbackService.playerController.engine;
        List<String> names = new ArrayList<>();
        List<Object[]> targets = new ArrayList<>();
        // -1 leaves no row checked. Otherwise it becomes the index of the first selected track
        // found, so when both an audio and a text track are selected, only the audio row is
        // marked.
        int checked = -1;
        for (int type : TYPES) {
            if (player == null) break;
            for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
                if (group.getType() != type) continue;
                for (int i = 0; i < group.length; i++) {
                    Format format = group.getTrackFormat(i);
                    if (group.isTrackSelected(i) && checked < 0) checked = names.size();
                    // The row label falls back from the format label, to its language, to a
                    // 1-based row number; e.g. the third row with neither label nor language reads
                    // "3".
                    names.add(format.label != null ? format.label : format.language != null ? format.language : String.valueOf(names.size() + 1));
                    // Stored at the same index as the name just added, as {group, track index};
                    // the click handler's which indexes both lists alike.
                    targets.add(new Object[]{group, i});
                }
            }
        }
        // The Off row is always last, and its null target is how the click handler tells it apart
        // from a track.
        names.add(getString(R.string.player_track_off));
        targets.add(null);
        return new AlertDialog.Builder(activity).setTitle(R.string.player_tracks)
                .setSingleChoiceItems(names.toArray(new String[0]), checked, (dialog, which) -> {
                    if (player != null) {
                        Object[] target = targets.get(which);
                        // Off disables text tracks only and leaves audio playing. A track pick
                        // re-enables its type, undoing an earlier Off, and the override replaces
                        // any earlier override for that type, which pins the chosen track.
                        if (target == null) player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true).build());
                        else player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().setTrackTypeDisabled(((Tracks.Group) target[0]).getType(), false)
                                .setOverrideForType(new TrackSelectionOverride(((Tracks.Group) target[0]).getMediaTrackGroup(), (Integer) target[1])).build());
                    }
                    dismiss();
                }).create();
    }
}
