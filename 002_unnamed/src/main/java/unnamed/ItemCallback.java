package unnamed;

// The owner of an ItemAdapter (the live dialog, the config dialog, the subtitle search); its rows' listeners call it.
public interface ItemCallback {
}
