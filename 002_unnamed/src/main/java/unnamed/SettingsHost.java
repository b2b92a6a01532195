/*
 * A single method carries both the setting's type code and the chosen value, so one host serves
 * every dialog type.
 */
package unnamed;

/**
 * A settings screen that takes the value a setting dialog chose (PreloadSettingsDialog: type 0 threads,
 * 1 size, 2 time).
 */
public interface SettingsHost {
    void applyValue(int type, int value);
}
