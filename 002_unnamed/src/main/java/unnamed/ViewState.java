package unnamed;

/**
 * Plain mutable flags. Nothing here checks the state byte.
 */
public final class ViewState {
  public boolean isEnabled;
  public boolean isDirty;
  public boolean isSelected;
  public byte state;
}
