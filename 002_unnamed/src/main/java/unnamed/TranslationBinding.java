/*
 * Mutable holder of eight views with no constructor logic, so every field stays null until
 * something assigns it.
 */
package unnamed;

import android.view.View;

// The views of one translation service's settings that PlaybackController's translation role binds.
public final class TranslationBinding {

    public View accountInput;
    public View keyInput;
    public View enableSwitch;
    public View testButton;
    public View keyLayout;
    public View accountLayout;
    public View statusView;
    public View scrollView;
}
