// Compile-only targets of VideoControlClickListener and LiveOrSiteConsumer that exist nowhere: the decoder-mode
// dialog PosterGridFragment for a portrait screen (its body, a poster grid over Task2 kind 7, Presenter and
// CategoryRegistry.execute, exists nowhere; the project's PosterGridFragment.java stays out and replaces this
// when it compiles) and the player option state that LiveOrSiteConsumer kind 2 switches with the danmaku flag (the
// player's event hub holds no such listener in the build). Nothing runs them on a TV (landscape) screen.
package unnamed;

import androidx.fragment.app.DialogFragment;

final class PosterGridFragment extends DialogFragment {
}

final class AppContextHolder {
    AppContext appContext;
}

final class AppContext {
    OptionState optionState;
    LiveOption playerController;

    boolean isPlayingNative() {
        return false;
    }
}

final class OptionState {
    boolean locked;
    boolean enabled;
    Object target;

    void refresh() {
    }
}

final class LiveOption {
    void setLive(boolean live) {
    }
}
