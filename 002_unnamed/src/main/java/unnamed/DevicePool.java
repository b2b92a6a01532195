/*
 * Wraps a PlayerController so the cast flow can read the playing position, and carries a
 * SortHolder beside it.
 */
package unnamed;

/**
 * The player that the cast dialog is handed (HistorySync.create): DispatchTask 19 puts the position that plays
 * into the history it sends to an app device.
 */
public final class DevicePool {
    public final PlayerController controller;
    public final SortHolder sortHolder = new SortHolder();

    public DevicePool(PlayerController controller) {
        this.controller = controller;
    }

    public long getPosition() {
        // Reads the controller on every call, so the position is the one at the moment of the
        // call.
        return controller.getPosition();
    }
}

// What DispatchTask 19 hands to CastCallback beside the player; CastCallback reads nothing from it.
final class SortHolder {
    SlotAssigner getSort() {
        // Always returns null; no SlotAssigner is ever created here.
        return null;
    }
}

final class SlotAssigner {
}
