/*
 * Obtains a DrmHandle either from a scheme UUID with options or from a DrmSource.
 */
package unnamed;

import java.util.UUID;

public interface DrmProvider {
    DrmHandle forScheme(UUID schemeId, DrmOptions options) throws DrmSetupException;

    DrmHandle forSource(DrmSource source) throws DrmSetupException;
}
