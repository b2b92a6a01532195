/*
 * Holds only the cancel flag, which is volatile so other threads see it.
 */
package unnamed;

// A ClearKey licence request whose response Holder kind 4 counts; canceled stops further writes.
public class ClearKeyRequest {
    public volatile boolean canceled;
}
