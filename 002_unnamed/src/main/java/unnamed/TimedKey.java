/*
 * Value object pairing a numeric id with a string key, compared and hashed on both fields.
 */
package unnamed;

public final class TimedKey extends ValueBase {

    public final long id;

    public final String key;

    public TimedKey(long id, String key) {
        this.id = id;
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof TimedKey) {
            TimedKey ft = (TimedKey) o;
            if (this.id == ft.id && this.key.equals(ft.key)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For id 1 and key "a" this gives 1 * 31 + 97 = 128.
        return Long.hashCode(id) * 31 + key.hashCode();
    }

    @Override
    public String toString() {
        // Two field labels split from a semicolon list are paired by position with the id and key,
        // giving the class name followed by "[label=id, label=key]".
        String[] fieldNames = "xokj;xorj".length() == 0 ? new String[0] : "xokj;xorj".split(";");
        Object[] values = new Object[]{Long.valueOf(this.id), this.key};
        StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append("[");
        for (int i = 0; i < fieldNames.length; i++) {
            sb.append(fieldNames[i]).append("=").append(values[i]);
            if (i != fieldNames.length - 1) sb.append(", ");
        }
        return sb.append("]").toString();
    }
}
