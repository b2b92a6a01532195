package unnamed;

// The value Holder kind 7 may hold; Holder.isSet only asks whether one is there.
public interface StoredValue {
}
