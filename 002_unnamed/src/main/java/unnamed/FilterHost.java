package unnamed;

// The owner of AdapterNotifier's filter and type rows (kinds 4, 11).
public interface FilterHost {
}
