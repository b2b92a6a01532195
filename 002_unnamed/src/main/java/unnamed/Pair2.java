/*
 * Holds two nullable values and compares them by value.
 */
package unnamed;

import java.util.Objects;

public final class Pair2 {
    public final Object first;
    public final Object second;

    public Pair2(Object a, Object b) {
        this.first = a;
        this.second = b;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Pair2)) return false;
        Pair2 p = (Pair2) o;
        // Objects.equals makes a null field match only a null field.
        return Objects.equals(p.first, this.first) && Objects.equals(p.second, this.second);
    }

    @Override
    public final int hashCode() {
        // A null field hashes as 0. XOR gives (a,b) and (b,a) the same hash, and (x,x) hashes to
        // 0.
        int h1 = this.first == null ? 0 : this.first.hashCode();
        int h2 = this.second == null ? 0 : this.second.hashCode();
        return h1 ^ h2;
    }

    @Override
    public final String toString() {
        // Example: first "a" and second 1 print as Pair{a 1}.
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
