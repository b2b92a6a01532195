/*
 * Holds one process-wide SharedValue; volatile makes a replacement visible to all threads.
 */
package unnamed;

public abstract class SharedHolder {
   public volatile static SharedValue shared = new SharedValue();
}
