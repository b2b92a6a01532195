/*
 * Loads a cookie string into the shared CookieManager for a page.
 */
package unnamed;

import android.webkit.CookieManager;
import android.webkit.WebView;

// Cookies of a web view's page.
public final class CookieUtil {

    public static void setCookie(WebView view, String url, String cookie) {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptThirdPartyCookies(view, true);
        // Each non-blank part of a ';'-separated string is trimmed and set on its own; "a=1; b=2"
        // sets "a=1" then "b=2".
        for (String part : cookie.split(";")) if (!part.trim().isEmpty()) manager.setCookie(url, part.trim());
        manager.flush();
    }
}
