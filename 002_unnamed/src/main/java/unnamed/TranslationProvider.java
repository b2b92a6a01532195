package unnamed;

// The translation services a settings page can set up; built-in ones use the app's own credentials.
public enum TranslationProvider {
    BUILT_IN, CLOUDFLARE, DOUBAO, CUSTOM;

    public boolean isBuiltIn() {
        return this == BUILT_IN;
    }
}
