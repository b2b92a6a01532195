package unnamed;

// The owner of an ItemAdapter (the live dialog, the config dialog, the subtitle search); its rows' listeners call it.
public interface ItemCallback {
    // The translation panel's stop button is done (ActionClickListener2 kind 24).
    default void onDone() {
    }
}
