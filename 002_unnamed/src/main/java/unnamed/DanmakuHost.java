package unnamed;

// The owner of AdapterNotifier's danmaku source rows (kind 1): the danmaku dialog.
public interface DanmakuHost {
}
