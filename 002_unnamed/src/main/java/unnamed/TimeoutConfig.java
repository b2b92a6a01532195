/*
 * Mutable settings with defaults of a 30000 ms timeout, one retry, and enabled set to true.
 */
package unnamed;

public final class TimeoutConfig {
   public long timeoutMs = 30000L;
   public int maxRetries = 1;
   public boolean enabled = true;
}
