package unnamed;

// The owner of AdapterNotifier's keyword history rows (kind 8): told how many keywords there are.
public interface SearchRecordHost {
    void onRecordCount(int count);
}
