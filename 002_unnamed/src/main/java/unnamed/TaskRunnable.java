/*
 * run dispatches on kind, casting owner and value to what that kind expects. Kinds 14 to 18 return
 * from inside the switch, except 17 with a non-controller owner, which breaks out. Kind 7 hands
 * the error back; everything else reaches the scanner path, where the generation captured at
 * construction is compared under the scanner's lock.
 */
package unnamed;

import com.tornerix.android.tv.bean.Device;

// Kinds 14-18 with a TranslationTrackController: the translation panel's list actions. Kind 17 with a DeviceScanner's
// holder: a probed address answered with an app device; a scan still current keeps and lists it.
// Kind 7: a load's error handed back to its handler (DispatchRunnable2 case 7).
public final class TaskRunnable implements Runnable {
    public final Object owner;
    public final Object value;
    public final int generation;
    public final byte kind;

    public TaskRunnable(Object owner, Object value, int generation, byte kind) {
        this.owner = owner;
        this.value = value;
        this.generation = generation;
        this.kind = kind;
    }

    /**
     * Generation 0, for kinds that never compare it.
     */
    public TaskRunnable(Object owner, Object value, byte kind) {
        this(owner, value, 0, kind);
    }

    @Override
    public void run() {
        switch (kind) {
            case 14:
            case 15:
                // A language or an OCR model picked in a translation panel list.
                ((java.util.function.Consumer) owner).accept(value);
                return;
            case 16:
                ((TranslationTrackController) owner).pushOptions((OptionList) value);
                return;
            case 17: {
                // The spoken language of the audio for the translation service; a DeviceScanner's kind 17 is below.
                if (!(owner instanceof TranslationTrackController)) break;
                TranslationTrackController controller = (TranslationTrackController) owner;
                AudioTranslationService service = (AudioTranslationService) value;
                controller.showLanguageOptions(service.languages(), "",
                        language -> controller.applyTranslation(service, language, controller.getCurrentLanguageKey()));
                return;
            }
            case 18:
                // The subtitle export (ValueMapper kind 21) is not in the build; no track list offers one.
                return;
        }
        if (kind == 7) {
            ((TaskHandler) owner).onLoadError((java.io.IOException) value);
            return;
        }
        DeviceScanner scanner = (DeviceScanner) ((Holder) owner).data;
        Device device = (Device) value;
        // The check and the add happen under one lock, so a scan restarted in between never gets a
        // device from the old one; the owner is told outside the lock.
        synchronized (scanner) {
            if (scanner.generation != generation) return;
            scanner.devices.add(device);
        }
        scanner.owner.addDevice(device);
    }
}
