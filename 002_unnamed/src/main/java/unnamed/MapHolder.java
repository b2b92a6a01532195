/*
 * Holds one HashMap; each branch of the type switch builds the same empty map, so the type byte
 * does not change the result.
 */
package unnamed;

import java.util.HashMap;

public final class MapHolder {
    public final HashMap map;

    public MapHolder(byte type) {
        switch (type) {
            case 1:
                this.map = new HashMap();
                break;
            case 2:
                this.map = new HashMap();
                break;
            default:
                this.map = new HashMap();
                break;
        }
    }
}
