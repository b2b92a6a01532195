/*
 * One shared browser, created when this class is first loaded.
 */
package unnamed;

// Holds the app's one DLNA browser.
public final class DlnaHolder {
    public static final DlnaBrowser INSTANCE = new DlnaBrowser();

    private DlnaHolder() {}
}
