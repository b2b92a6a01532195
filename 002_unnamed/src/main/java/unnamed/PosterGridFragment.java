package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tornerix.android.tv.App;

public final class PosterGridFragment extends BaseDialog {
    public Presenter presenter;
    public DecoderModeDialogBinding binding;

    @Override
    public final int getSpanCount() {
        // The span count is half the screen width that ResourceUtil reports.
        return ResourceUtil.getScreenWidth(App.context) / 2;
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        DecoderModeDialogBinding decoderModeDialogBinding = DecoderModeDialogBinding.inflate(inflater, container);
        // Kept so onDestroyView can drop it.
        this.binding = decoderModeDialogBinding;
        return decoderModeDialogBinding;
    }

    @Override
    public final void loadData() {
        CategoryRegistry.execute(this, new Task2((byte) 7, this));
    }

    @Override
    public final void onDestroyView() {
        // Releases the presenter, then clears it and the binding before the view goes, so neither
        // outlives it; a null presenter is skipped.
        Presenter presenter = this.presenter;
        if (presenter != null) {
            presenter.release();
        }
        this.presenter = null;
        this.binding = null;
        super.onDestroyView();
    }
}
