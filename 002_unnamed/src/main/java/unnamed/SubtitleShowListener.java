/*
 * Styles an AlertDialog once it is shown. Mode 0 only applies the style. Any other mode also moves
 * focus to the dialog's list and scrolls to its checked row.
 */
package unnamed;

import android.content.DialogInterface;

import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.tornerix.android.tv.ai.subtitle.AiSubtitleSettingsActivity;

public final class SubtitleShowListener implements DialogInterface.OnShowListener {
	
	public final int mode;
	public final AlertDialog holder;
	
	public  SubtitleShowListener(AiSubtitleSettingsActivity activity, AlertDialog holder, int mode) {
		
		this.mode = mode;
		this.holder = holder;
	}
	
	@Override
	public void onShow(DialogInterface dialog) {
		
		int mode = this.mode;
		AlertDialog holder = this.holder;
		switch (mode) {
			case 0:
				AiSubtitleSettingsActivity.styleDialog(holder);
				return;
			default:
				AiSubtitleSettingsActivity.styleDialog(holder);
				holder.getListView().requestFocus();
				ListView list = holder.getListView();
				// If no row is checked, getCheckedItemPosition returns ListView.INVALID_POSITION,
				// which is -1.
				list.setSelection(list.getCheckedItemPosition());
				return;
		}
	}
}
