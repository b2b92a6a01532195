/*
 * Dialog fragment for settings with four tab buttons. onCreateBinding inflates the layout, and
 * onViewCreated builds an ItemHolder, runs its setup in a fixed order, wires focus and checked
 * listeners to the tabs, selects the first tab and focuses it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class SettingsFragment extends BaseDialogFragment {
	
	public final PlaybackHolder presenter;
	public FocusController binding;
	
	public SettingsFragment(PlaybackHolder presenter) {
		
		this.presenter = presenter;
	}
	
	@Override
	public tf3 onCreateBinding(LayoutInflater inflater, ViewGroup container) {
		
		binding = SettingsBinder.inflate(inflater, container);
		return binding;
	}
	
	@Override
	public int getDialogWidth() {
		
		// For example, with 2 pixels per dp on a 1920-pixel screen, the width is min(840, 960) =
		// 840 pixels.
		return Math.min(DensityUtils.dp2px(420), DensityUtils.getScreenWidth() / 2);
	}
	
	@Override
	public void onViewCreated() {
		
		MaterialButton[] buttons = new MaterialButton[4];
		FocusController binding = this.binding;
		// The holder gets its binding and presenter before initViews runs, and its init methods
		// run in this order.
		ItemHolder holder = new ItemHolder();
		holder.binding = binding;
		holder.presenter = presenter;
		holder.initViews();
		holder.initEvents();
		holder.initValues();
		holder.initFocus();
		MaterialButton first = binding.firstTab;
		buttons[0] = first;
		MaterialButtonToggleGroup group = binding.tabGroup;
		buttons[1] = binding.secondTab;
		buttons[2] = binding.thirdTab;
		buttons[3] = binding.fourthTab;
		// Each tab gets its own focus listener that refers to the holder and that button.
		for (int index = 0; index < 4; index++) {
			MaterialButton button = buttons[index];
			button.setOnFocusChangeListener(new FocusRequestListener(holder, button));
		}
		ButtonCheckedListener listener = new ButtonCheckedListener(holder, buttons);
		// The listener is registered before group.l is called, so that call's effect reaches it.
		group.s.add(listener);
		holder.selectTab(0);
		first.requestFocus();
		binding.actionButton.setOnClickListener(new SettingsClickListener(holder, 3));
		group.l(first.getId(), true);
	}
}
