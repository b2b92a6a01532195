/*
 * Runnable that passes its int value to one of the socket class's static handlers: handleEvent for
 * kind 0, handleResult for any other kind.
 */
package unnamed;

import com.github.ralmelia.net.NetSocket;

public final class SocketTask implements Runnable {

    public final NetSocket socket;
    public final int value;
    public final byte kind;

    public SocketTask(NetSocket socket, int value, byte kind) {
        this.kind = kind;
        this.socket = socket;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> NetSocket.handleEvent(socket, value);
            default -> NetSocket.handleResult(socket, value);
        }
    }
}
