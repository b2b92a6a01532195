package unnamed;

// The owner of AdapterNotifier's parse rows (kind 5): the control sheet, the parse dialog.
public interface ClassSource {
}
