package unnamed;

import android.view.View;

// The fps chips of the motion settings: the group, its three chips and the message under them.
public final class ViewBinder {

    public View chipGroup;
    public View firstChip;
    public View secondChip;
    public View thirdChip;
    public View messageView;
}
