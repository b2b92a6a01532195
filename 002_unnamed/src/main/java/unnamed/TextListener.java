/*
 * A TextWatcher that acts only after an edit, as the two other callbacks are empty. Any kind other
 * than 1 takes the dialog branch.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

// Kind 1: typing in the content panel's search input stores the tab's search text and reloads the list with it
// (target: the PlaybackPresenter). Kind 3: typing in SubtitleServiceDialog's key clears its error (target: the dialog).
public final class TextListener implements TextWatcher {
    public final byte kind;
    public final Object target;

    public TextListener(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (kind == 1) {
            PlaybackPresenter presenter = (PlaybackPresenter) target;
            // While updatingText is set the change is not the user's typing, so nothing is stored
            // or reloaded.
            if (presenter.updatingText) return;
            Snapshot vm = presenter.viewModel;
            // Stored under the current tab's index, so each tab keeps its own search text.
            vm.labels[vm.tab] = s.toString();
            presenter.refreshSubtitles(true);
            return;
        }
        ((SubtitleServiceDialog) target).binding.serviceKeyInput.setError(null);
    }
}
