/*
 * Dialog that shows the items of a DanmakuAdapter in a recycler and closes itself when that list
 * is empty on resume. getBinding inflates the layout and wraps its root and recycler. initView
 * then wires the adapter and list settings onto that recycler, so it depends on getBinding having
 * succeeded.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.custom.CustomRecyclerView;

import java.util.List;

public class ParseDialogFragment extends BaseDialogFragment {

    public DownloadCallback binding;
    public DanmakuAdapter adapter;

    @Override
    public final tf3 getBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.dialog_parse, viewGroup, false);
        int i = R.id.recycler;
        CustomRecyclerView customRecyclerView = (CustomRecyclerView) ViewUtil.findChild(inflate, R.id.recycler);
        // If the layout lacks the recycler, the failure is reported with the resource name and
        // null is returned instead of a binding.
        if (customRecyclerView != null) {
            this.binding = new DownloadCallback((LinearLayoutCompat) inflate, customRecyclerView, 19);
            return this.binding;
        }
        ErrorLogger.report("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Nothing to choose from: close the dialog.
        if (((List) this.adapter.items).size() == 0) {
            dismiss();
        }
    }

    @Override
    public final void initView() {
        DanmakuAdapter danmakuAdapter = this.adapter = new DanmakuAdapter(this);
        ((CustomRecyclerView) this.binding.child).setAdapter(danmakuAdapter);
        ((CustomRecyclerView) this.binding.child).setHasFixedSize(true);
        ((CustomRecyclerView) this.binding.child).setItemAnimator(null);
        ((CustomRecyclerView) this.binding.child).addItemDecoration(new GridSpacingItemDecoration(-1, 8));
        ((CustomRecyclerView) this.binding.child).post(new ScrollRunnable(this, 21));
    }
}
