package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.tornerix.android.tv.App;

// The decoder-mode dialog (the phone form; ScreenCommand is the TV form). BaseDialog in the code is the one dialog
// base; its presenter is DecoderPresenter (unnamed.Presenter is another class of DispatchTask).
public final class PosterGridFragment extends BaseDialogFragment {
    public DecoderPresenter presenter;
    public DecoderModeDialogBinding binding;

    @Override
    public final int getDialogWidth() {
        // The dialog's width is half the screen width that ResourceUtil reports.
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
    public final void initData() {
        CategoryRegistry.execute(this, new Task2((byte) 7, this));
    }

    @Override
    public final void onDestroyView() {
        // Releases the presenter, then clears it and the binding before the view goes, so neither
        // outlives it; a null presenter is skipped.
        DecoderPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.release();
        }
        this.presenter = null;
        this.binding = null;
        super.onDestroyView();
    }
}
