/*
 * Publishes a default ListConfig whose primary and secondary item lists are both the shared
 * immutable empty list, set once when the class loads.
 */
package unnamed;

import java.util.Collections;

public abstract class DefaultConfigHolder {

    /**
     * The default instance of the configuration.
     */
    public static volatile ListConfig defaultInstance;

    static {
        ListConfig conf = new ListConfig();
        conf.secondaryItems = conf.primaryItems = Collections.EMPTY_LIST;
        defaultInstance = conf;
    }
}
