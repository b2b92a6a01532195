/*
 * Receives a Config through a single setConfig callback.
 */
package unnamed;

import com.tornerix.android.tv.bean.Config;

public interface ConfigCallback {
    void setConfig(Config config);
}
