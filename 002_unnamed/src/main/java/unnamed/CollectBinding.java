/*
 * Groups the dialog, its web view and the container so they can be passed and kept together; it
 * only stores the references it is given.
 */
package unnamed;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.FrameLayout;

// A web view's fullscreen dialog: the dialog, the web view and the container it sits in there.
public final class CollectBinding {
    public final Dialog dialog;
    public final WebView webView;
    public final FrameLayout container;

    public CollectBinding(Dialog dialog, WebView webView, FrameLayout container) {
        this.dialog = dialog;
        this.webView = webView;
        this.container = container;
    }
}
