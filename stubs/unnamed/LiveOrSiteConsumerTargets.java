// Compile-only targets of LiveOrSiteConsumer kind 2 (the player's danmaku switch told to each listener of
// PlayerController.eventHub): the danmaku views that would listen exist nowhere and nothing adds one to the hub, so
// the kind runs over an empty set. Each class has only the members kind 2 reads. A class that its area writes for
// real replaces the one here.
package unnamed;

final class AppContextHolder {
    AppContext appContext;
}

final class AppContext {
    OptionState optionState;
    DanmakuSwitch playerController;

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

final class DanmakuSwitch {
    void setLive(boolean shown) {
    }
}
