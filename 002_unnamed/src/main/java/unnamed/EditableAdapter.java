/*
 * Base class for list adapters that carry an editing flag and a link to a Host. The host's
 * listAdapter field points back at an adapter, so other code can reach the adapter through the
 * host.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter whose rows can enter edit mode (LongClickHandler's other modes); host is the
 * screen holding the list, and listAdapter its adapter.
 */
public abstract class EditableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public boolean editing;

    public Host host;

    public static class Host {

        public EditableAdapter<?> listAdapter;
    }
}
