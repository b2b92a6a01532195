/*
 * Declares the contract for a presenter that expands and collapses menu entries, flags action
 * items, saves and restores its state as a Parcelable, and reports through a registered callback.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;

public interface ExpandableMenuPresenter {
  boolean collapseItem(MenuEntry item);

  boolean expandItem(MenuEntry item);

  boolean flagActionItems();

  int getId();

  void initForMenu(Context context, MenuModel menu);

  void onMenuClosed(MenuModel menu, boolean allMenusAreClosing);

  void onRestoreInstanceState(Parcelable parcelable);

  Parcelable onSaveInstanceState();

  boolean onSubMenuSelected(SubMenuModel subMenu);

  void setCallback(MenuCallback callback);

  void updateMenuView(boolean cleared);
}
