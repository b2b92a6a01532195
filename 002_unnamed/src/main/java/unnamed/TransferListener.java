/*
 * Callback contract for transfer events: each of the six methods receives the transfer id, the
 * Transfer and a Listener, with start, progress, pause, chunk, completion and error reported
 * separately.
 */
package unnamed;

import java.io.IOException;

/**
 * Receives events about transfers.
 */
public interface TransferListener {

    void onChunk(int transferId, Transfer transfer, Resource reason, Listener listener, int errorCode);

    void onStart(int transferId, Transfer transfer, Listener listener);

    void onComplete(int transferId, Transfer transfer, Listener listener);

    void onProgress(int transferId, Transfer transfer, Resource progressResource, Listener listener);

    void onPause(int transferId, Transfer transfer, Resource resource, Listener listener);

    void onError(int transferId, Transfer transfer, Resource resource, Listener listener, IOException exception, boolean fileRemoved);
}
