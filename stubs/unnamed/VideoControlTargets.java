// Compile-only target of VideoControlClickListener that exists nowhere: the decoder-mode dialog PosterGridFragment
// for a portrait screen (its body, a poster grid over Task2 kind 7, Presenter and CategoryRegistry.execute, exists
// nowhere; the project's PosterGridFragment.java stays out and replaces this when it compiles). Nothing runs it on
// a TV (landscape) screen.
package unnamed;

import androidx.fragment.app.DialogFragment;

final class PosterGridFragment extends DialogFragment {
}
