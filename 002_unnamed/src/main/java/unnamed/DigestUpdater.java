package unnamed;

import java.security.MessageDigest;

public interface DigestUpdater {
  /**
   * Returns nothing, so results reach the caller only through messageDigest.
   */
  void update(byte[] t, Object o, MessageDigest messageDigest);
}
