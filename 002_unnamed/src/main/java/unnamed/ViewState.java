package unnamed;

/**
 * Plain mutable flags. Nothing here checks the state byte.
 */
public final class ViewState {
  public boolean isEnabled;
  public boolean isDirty;
  public boolean isSelected;
  public byte state;
  // The translation panel's shown list and the index of its chosen (or focused) option, -1 for none.
  public OptionList list;
  public int index;

  public ViewState() {
  }

  public ViewState(OptionList list, int index) {
    this.list = list;
    this.index = index;
  }
}
