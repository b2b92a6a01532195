package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertController$RecycleListView;

import com.tornerix.android.tv.ai.subtitle.AiSubtitleSettingsActivity;

public final class SubtitleShowListener implements DialogInterface.OnShowListener {
	
	public final int mode;
	public final x6 holder;
	
	public  SubtitleShowListener(AiSubtitleSettingsActivity activity, x6 holder, int mode) {
		
		this.mode = mode;
		this.holder = holder;
	}
	
	@Override
	public void onShow(DialogInterface dialog) {
		
		int mode = this.mode;
		x6 holder = this.holder;
		// Every mode styles the dialog. Modes other than 0 also focus the list and move the
		// selection to its checked row.
		switch (mode) {
			case 0:
				AiSubtitleSettingsActivity.styleDialog(holder);
				return;
			default:
				AiSubtitleSettingsActivity.styleDialog(holder);
				v6 picker = holder.l;
				picker.f.requestFocus();
				AlertController$RecycleListView list = picker.f;
				list.setSelection(list.getCheckedItemPosition());
				return;
		}
	}
}
