/*
 * Builds only the opening of such a toString; the caller appends the fields and the closing mark
 * to the same builder.
 */
package unnamed;

/**
 * Helpers for the field-listing toString of small value classes.
 */
public final class ObjectFormat {

    // Appends the simple name of type, then open: "ListenPortConfig[".
    public static void appendType(Class<?> type, StringBuilder builder, String open) {
        builder.append(type.getSimpleName());
        builder.append(open);
    }
}
