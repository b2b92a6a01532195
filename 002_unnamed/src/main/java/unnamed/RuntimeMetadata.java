/*
 * Plain holder for an installed runtime package's info with the ABI, sha256 and size of its
 * archive, fixed at construction.
 */
package unnamed;

import android.content.pm.PackageInfo;

// The installed BD-J runtime package and the ABI, sha256 and size of its runtime archive.
public final class RuntimeMetadata {

    public final PackageInfo packageInfo;
    public final String abi;
    public final String sha256;
    public final long size;

    public RuntimeMetadata(PackageInfo packageInfo, String abi, String sha256, long size) {
        this.packageInfo = packageInfo;
        this.abi = abi;
        this.sha256 = sha256;
        this.size = size;
    }
}
