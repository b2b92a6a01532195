package unnamed;

import androidx.activity.result.ActivityResultCallback;

import java.util.function.Consumer;

// Kind 12: hands the local network permission's answer to a device dialog's LocalNetworkCallback.
public final class Subscription implements ActivityResultCallback<Boolean> {
    public final Object owner;
    public final Object target;
    public final byte kind;

    public Subscription(Object owner, Object target, byte kind) {
        this.owner = owner;
        this.target = target;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(Boolean granted) {
        ((Consumer<Boolean>) target).accept(granted);
    }
}
