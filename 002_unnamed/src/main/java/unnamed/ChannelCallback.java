/*
 * Adapts a MutableLiveData into a Consumer, so a task's result can be published to the channel's
 * observers.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import java.util.function.Consumer;

// Hands a task's value to the screen's channel (kind 5: the detail, 4: a play result).
public final class ChannelCallback implements Consumer<Object> {

    public final MutableLiveData channel;
    public final byte kind;

    public ChannelCallback(MutableLiveData channel, byte kind) {
        this.channel = channel;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        // setValue must be called on the main thread, so accept has to run there.
        channel.setValue(value);
    }
}
