package com.tornerix.android.tv.vip;

import androidx.core.util.Consumer;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.App;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

// Holds the member id and the membership state; the state comes from the membership server only.
public class VipManager {

    private static VipManager instance;

    private final List<Consumer<VipState>> listeners = new CopyOnWriteArrayList<>();

    private volatile VipState state = new VipState();

    public static synchronized VipManager getInstance() {
        if (instance == null) {
            instance = new VipManager();
            instance.refresh();
        }
        return instance;
    }

    public VipState getState() {
        return state;
    }

    public void addListener(Consumer<VipState> listener) {
        listeners.add(listener);
    }

    public void removeListener(Consumer<VipState> listener) {
        listeners.remove(listener);
    }

    // A random id made once and kept in the settings.
    public String getMemberId() {
        String id = Prefers.getString("vip_member_id");
        if (id.isEmpty()) Prefers.put("vip_member_id", id = UUID.randomUUID().toString());
        return id;
    }

    // Asks the membership server for the state in the background.
    public void refresh() {
        String id = getMemberId();
        App.execute(() -> setState(MembershipServer.query(id)));
    }

    public void setState(VipState state) {
        this.state = state;
        for (Consumer<VipState> listener : listeners) listener.accept(state);
    }
}
