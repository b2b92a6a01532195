package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

// Kind 1: typing in the content panel's search input stores the tab's search text and reloads the list with it.
public final class TextWatcher2 implements TextWatcher {
    public final byte kind;
    public final PlaybackPresenter presenter;

    public TextWatcher2(byte kind, PlaybackPresenter presenter) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (presenter.updatingText) return;
        Snapshot vm = presenter.viewModel;
        vm.labels[vm.tab] = s.toString();
        presenter.refreshSubtitles(true);
    }
}
