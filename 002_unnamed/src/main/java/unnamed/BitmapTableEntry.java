/*
 * Fixed table of 48 layouts, each with an id, an overall width and height, a data width and
 * height, and an EcBlocks group description. The constructor sums the per-group codeword counts
 * into totalDataCodewords once, so lookups read a precomputed value. toString shows only the id.
 */
package unnamed;

public final class BitmapTableEntry {
    /**
     * Ids run 1 to 48 in array order, so ENTRIES[i].id is i + 1. Entries 1 to 24 are square, and
     * in 25 to 48 the width differs from the height. For ids 1 to 9 and 25 to 48, dataWidth is
     * width minus 2. Only id 24 has two ViewListener groups.
     */
    public static final BitmapTableEntry[] ENTRIES = {new BitmapTableEntry(1, 10, 10, 8, 8, new EcBlocks(5, new ViewListener(1, 3))), new BitmapTableEntry(2, 12, 12, 10, 10, new EcBlocks(7, new ViewListener(1, 5))), new BitmapTableEntry(3, 14, 14, 12, 12, new EcBlocks(10, new ViewListener(1, 8))), new BitmapTableEntry(4, 16, 16, 14, 14, new EcBlocks(12, new ViewListener(1, 12))), new BitmapTableEntry(5, 18, 18, 16, 16, new EcBlocks(14, new ViewListener(1, 18))), new BitmapTableEntry(6, 20, 20, 18, 18, new EcBlocks(18, new ViewListener(1, 22))), new BitmapTableEntry(7, 22, 22, 20, 20, new EcBlocks(20, new ViewListener(1, 30))), new BitmapTableEntry(8, 24, 24, 22, 22, new EcBlocks(24, new ViewListener(1, 36))), new BitmapTableEntry(9, 26, 26, 24, 24, new EcBlocks(28, new ViewListener(1, 44))), new BitmapTableEntry(10, 32, 32, 14, 14, new EcBlocks(36, new ViewListener(1, 62))), new BitmapTableEntry(11, 36, 36, 16, 16, new EcBlocks(42, new ViewListener(1, 86))), new BitmapTableEntry(12, 40, 40, 18, 18, new EcBlocks(48, new ViewListener(1, 114))), new BitmapTableEntry(13, 44, 44, 20, 20, new EcBlocks(56, new ViewListener(1, 144))), new BitmapTableEntry(14, 48, 48, 22, 22, new EcBlocks(68, new ViewListener(1, 174))), new BitmapTableEntry(15, 52, 52, 24, 24, new EcBlocks(42, new ViewListener(2, 102))), new BitmapTableEntry(16, 64, 64, 14, 14, new EcBlocks(56, new ViewListener(2, 140))), new BitmapTableEntry(17, 72, 72, 16, 16, new EcBlocks(36, new ViewListener(4, 92))), new BitmapTableEntry(18, 80, 80, 18, 18, new EcBlocks(48, new ViewListener(4, 114))), new BitmapTableEntry(19, 88, 88, 20, 20, new EcBlocks(56, new ViewListener(4, 144))), new BitmapTableEntry(20, 96, 96, 22, 22, new EcBlocks(68, new ViewListener(4, 174))), new BitmapTableEntry(21, 104, 104, 24, 24, new EcBlocks(56, new ViewListener(6, 136))), new BitmapTableEntry(22, 120, 120, 18, 18, new EcBlocks(68, new ViewListener(6, 175))), new BitmapTableEntry(23, 132, 132, 20, 20, new EcBlocks(62, new ViewListener(8, 163))), new BitmapTableEntry(24, 144, 144, 22, 22, new EcBlocks(62, new ViewListener(8, 156), new ViewListener(2, 155))), new BitmapTableEntry(25, 8, 18, 6, 16, new EcBlocks(7, new ViewListener(1, 5))), new BitmapTableEntry(26, 8, 32, 6, 14, new EcBlocks(11, new ViewListener(1, 10))), new BitmapTableEntry(27, 12, 26, 10, 24, new EcBlocks(14, new ViewListener(1, 16))), new BitmapTableEntry(28, 12, 36, 10, 16, new EcBlocks(18, new ViewListener(1, 22))), new BitmapTableEntry(29, 16, 36, 14, 16, new EcBlocks(24, new ViewListener(1, 32))), new BitmapTableEntry(30, 16, 48, 14, 22, new EcBlocks(28, new ViewListener(1, 49))), new BitmapTableEntry(31, 8, 48, 6, 22, new EcBlocks(15, new ViewListener(1, 18))), new BitmapTableEntry(32, 8, 64, 6, 14, new EcBlocks(18, new ViewListener(1, 24))), new BitmapTableEntry(33, 8, 80, 6, 18, new EcBlocks(22, new ViewListener(1, 32))), new BitmapTableEntry(34, 8, 96, 6, 22, new EcBlocks(28, new ViewListener(1, 38))), new BitmapTableEntry(35, 8, 120, 6, 18, new EcBlocks(32, new ViewListener(1, 49))), new BitmapTableEntry(36, 8, 144, 6, 22, new EcBlocks(36, new ViewListener(1, 63))), new BitmapTableEntry(37, 12, 64, 10, 14, new EcBlocks(27, new ViewListener(1, 43))), new BitmapTableEntry(38, 12, 88, 10, 20, new EcBlocks(36, new ViewListener(1, 64))), new BitmapTableEntry(39, 16, 64, 14, 14, new EcBlocks(36, new ViewListener(1, 62))), new BitmapTableEntry(40, 20, 36, 18, 16, new EcBlocks(28, new ViewListener(1, 44))), new BitmapTableEntry(41, 20, 44, 18, 20, new EcBlocks(34, new ViewListener(1, 56))), new BitmapTableEntry(42, 20, 64, 18, 14, new EcBlocks(42, new ViewListener(1, 84))), new BitmapTableEntry(43, 22, 48, 20, 22, new EcBlocks(38, new ViewListener(1, 72))), new BitmapTableEntry(44, 24, 48, 22, 22, new EcBlocks(41, new ViewListener(1, 80))), new BitmapTableEntry(45, 24, 64, 22, 14, new EcBlocks(46, new ViewListener(1, 108))), new BitmapTableEntry(46, 26, 40, 24, 18, new EcBlocks(38, new ViewListener(1, 70))), new BitmapTableEntry(47, 26, 48, 24, 22, new EcBlocks(42, new ViewListener(1, 90))), new BitmapTableEntry(48, 26, 64, 24, 14, new EcBlocks(50, new ViewListener(1, 118)))};
    public final EcBlocks blocks;
    public final byte dataHeight;
    public final byte dataWidth;
    public final byte id;
    public final short height;
    /**
     * Counts both the data codewords and the EcBlocks value codewords of every group, not the data
     * codewords alone.
     */
    public final int totalDataCodewords;
    public final short width;

    public BitmapTableEntry(int id, int width, int height, int dataWidth, int dataHeight, EcBlocks blocks) {
        // These casts narrow silently: an id, dataWidth or dataHeight above 127 would wrap
        // negative in a byte, and a width or height above 32767 would do so in a short. Every
        // table value fits, and the largest is 144.
        this.id = (byte) id;
        this.width = (short) width;
        this.height = (short) height;
        this.dataWidth = (byte) dataWidth;
        this.dataHeight = (byte) dataHeight;
        this.blocks = blocks;
        // One EcBlocks value is shared by every group, so it is added to each group's
        // dataCodewords before multiplying by that group's count.
        byte ecCodewords = blocks.value;
        int total = 0;
        // blocks.target is cast to ViewListener[], so EcBlocks must hold such an array there or
        // the cast throws ClassCastException.
        for (ViewListener viewListener : (ViewListener[]) blocks.target) {
            byte count = viewListener.count;
            // Example: a group with count 2 and dataCodewords 155 under a value of 62 adds (155 +
            // 62) * 2 = 434. An empty array leaves the total at 0.
            total += (viewListener.dataCodewords + ecCodewords) * count;
        }
        this.totalDataCodewords = total;
    }

    @Override
    public final String toString() {
        // Returns the id as a decimal string, so entry 7 prints as 7.
        return String.valueOf((int) this.id);
    }
}
