package unnamed;

// The owner of AdapterNotifier's backup file rows (kind 9).
public interface RestoreHost {
}
