/*
 * Shared ArrayBuilder constants covering all four combinations of a null or Format2.DEFAULT_FORMAT
 * argument with a false or true flag.
 */
package unnamed;

public abstract class SharedDefaults {
    public static final ArrayBuilder EMPTY = new ArrayBuilder(null, false);
    public static final ArrayBuilder EMPTY_WITH_FLAG = new ArrayBuilder(null, true);
    public static final ArrayBuilder DEFAULT = new ArrayBuilder(Format2.DEFAULT_FORMAT, false);
    public static final ArrayBuilder DEFAULT_WITH_FLAG = new ArrayBuilder(Format2.DEFAULT_FORMAT, true);
}
