package unnamed;

/**
 * The cast dialog: lists app devices and DLNA renderers. Its cast (DispatchTask case 19, POST to
 * the device's /action?do=cast or SetAVTransportURI) and its create/show members come with the
 * player's DispatchTask and VideoActivity, which call them.
 */
public class HistorySync extends DeviceDialogFragment {
}
