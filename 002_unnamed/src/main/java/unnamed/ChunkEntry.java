package unnamed;

// One entry of Holder kind 15's chunk table. Holder only stores the array; nothing reads an entry.
public class ChunkEntry {
}
