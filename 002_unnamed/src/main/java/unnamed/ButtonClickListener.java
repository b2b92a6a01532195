/*
 * Handles clicks for several unrelated screens, choosing the behaviour from the type field and
 * casting the shared target to the type that behaviour needs. Type 0 picks a choice from a dialog,
 * type 1 switches the URL of a video result, types 3 and 4 import or save mpv.conf, and any other
 * type applies a subtitle colour from a palette.
 */
package unnamed;

import android.view.View;

import com.github.ralmelia.utils.Path;
import com.github.ralmelia.utils.Prefers;

import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.ui.activity.VideoActivity;
import com.google.android.material.button.MaterialButton;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class ButtonClickListener implements View.OnClickListener {
	
	public final int type;
	public final Object target;
	public final int index;
	
	public ButtonClickListener(Object target, int index, int type) {
		
		this.type = type;
		this.target = target;
		this.index = index;
	}

	// The types of the mpv.conf dialog's buttons: kind 0 imports a file, kind 1 saves the text.
	public static final int MPV_IMPORT = 3;
	public static final int MPV_SAVE = 4;

	/**
	 * Maps kind 0 to MPV_IMPORT (3) and kind 1 to MPV_SAVE (4). The index is -1 because neither
	 * case reads it.
	 */
	public ButtonClickListener(Object target, byte kind) {
		this(target, -1, MPV_IMPORT + kind);
	}
	
	@Override
	public void onClick(View view) {
		
		int type = this.type;
		int index = this.index;
		Object target = this.target;
		switch (type) {
			case 0:
				ChoiceAdapter holder = (ChoiceAdapter) target;
				ChoiceDialog dialog = holder.dialog;
				// Selecting the row that is already chosen skips the select call, but the popup is
				// dismissed either way.
				if (index != holder.selected) {
					ChoiceDialog.select(dialog, holder.items[index]);
				}
				dialog.popup.dismiss();
				return;
			case 1:
				AdapterNotifier adapter = (AdapterNotifier) target;
				((Result) adapter.data).getUrl().set(index);
				VideoActivity activity = (VideoActivity) adapter.owner;
				Result result = (Result) adapter.data;
				PlaybackController holder2 = activity.playbackController;
				HistoryHolder history = (HistoryHolder) holder2.session;
				// The history is updated and playback restarted at the current position only while
				// a request is active. The list is redrawn in every case, so the new URL highlight
				// shows up.
				if (history.activeRequest != null) {
					history.pending = result;
					history.urlIndex = result.getUrl().getPosition();
					holder2.update(result, ((VideoActivity) holder2.host).getPosition());
				}
				adapter.notifyItemRangeChanged(0, adapter.getItemCount());
				return;
			case MPV_IMPORT:
				((MpvConfDialog) target).importLauncher.launch(MpvConfDialog.MIME_TYPES);
				return;
			case MPV_SAVE:
				MpvConfDialog conf = (MpvConfDialog) target;
				String text = String.valueOf(((android.widget.TextView) conf.binding.text).getText());
				try {
					// The text is written as UTF-8. On an IOException the message is shown and the
					// dialog stays open, so the user's text is not lost.
					Path.writeAtomically(Path.mpv("mpv.conf"), new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
				} catch (IOException e) {
					Notify.show(String.valueOf(e.getMessage()));
					return;
				}
				conf.dismiss();
				return;
			default:
				PaletteResult palette = (PaletteResult) target;
				int[] colors = palette.colors;
				int selected = colors[index];
				int pos = 0;
				int found;
				// Searches the first six colours for the clicked one. If it is not among them, -1
				// is saved.
				while (true) {
					found = -1;
					if (pos >= 6){ selected = -1; break;}
					if (colors[pos] == selected) break;
					pos++;
				}
				Prefers.put("subtitle_color", selected);
				int saved = Prefers.getInt("subtitle_color", -1);
				// The value is read back from preferences and checked again. For example, if
				// colors[2] was clicked, only buttons whose colour equals the saved value end up
				// checked, and a saved -1 unchecks them all.
				for (int k = 0; k < 6; k++) {
					if (colors[k] == saved) { found = saved; break; }
				}
				int n = 0;
				while (true) {
					MaterialButton[] buttons = (MaterialButton[]) palette.buttons;
					if (n >= buttons.length) break;
					buttons[n].setChecked(colors[n] == found);
					n++;
				}
				palette.refresh();
		}
	}
}
