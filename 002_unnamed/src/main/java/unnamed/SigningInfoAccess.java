/*
 * Returns PackageInfo.signingInfo as is; that field exists only from API 28.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.SigningInfo;

public final class SigningInfoAccess {

    public static SigningInfo get(PackageInfo info) {
        return info.signingInfo;
    }
}
