package unnamed;

// Pushed addresses: "push://" followed by the URL.
public final class PushUrls {

    private PushUrls() {
    }

    public static boolean isPushUrl(String url) {
        return url != null && url.startsWith("push://");
    }

    public static boolean isPushId(String id) {
        return isPushUrl(id) && id.length() > 7;
    }
}
