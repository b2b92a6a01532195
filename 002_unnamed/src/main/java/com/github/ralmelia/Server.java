/*
 * Routes each request by exact path: fixed answers for / and /device, form or query actions for
 * /action, a generated page for /parse, and files from the storage root for /file/. Every handler
 * runs inside one try, so any exception becomes a 500 whose body is the exception message, and
 * anything unmatched falls through to a 404. Only sync answers with data; cast and setting post
 * events on the default EventBus for the app's screens and answer OK.
 */
package com.github.ralmelia;

import com.github.ralmelia.utils.Path;
import com.github.ralmelia.utils.Prefers;
import com.google.gson.reflect.TypeToken;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Device;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.bean.Keep;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;
import unnamed.CastEvent;
import unnamed.EventType;
import unnamed.HistorySyncTask;
import unnamed.KeepSyncTask;
import unnamed.ServerEvent;

/**
 * The app's local HTTP server on Proxy.getPort(), which other devices and the app's own mix parse reach: / is a
 * page whose one field a browser sends as do=setting (another device's Push opens it); /device answers this device
 * (Device.get()); /action?do=cast posts the pushed video (CastEvent), do=sync answers this side's list and applies
 * the sender's, do=setting hands the value "text" to the open screen (ServerEvent); /file/PATH serves a file under
 * the shared storage (any other path answers 404); /parse?jxs=A;B&url=U is the page of a mix parse's web parses.
 * It listens on the setting device_ip when set, else on every address.
 */
public final class Server extends NanoHTTPD {

    private static final String PAGE = "<html><head><meta charset=\"utf-8\"></head><body><form method=\"post\" action=\"/action\">"
            + "<input type=\"hidden\" name=\"do\" value=\"setting\"><input name=\"text\"><input type=\"submit\"></form></body></html>";

    public Server() {
        // An empty device_ip passes null as the host, which NanoHTTPD takes as every address; the
        // setting is read once for the test and again for the value.
        super(Prefers.getString("device_ip").isEmpty() ? null : Prefers.getString("device_ip"), Proxy.getPort());
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        try {
            if (uri.equals("/")) return newFixedLengthResponse(Response.Status.OK, MIME_HTML, PAGE);
            if (uri.equals("/device")) return newFixedLengthResponse(Response.Status.OK, "application/json", Device.get().toString());
            if (uri.equals("/action")) return action(session);
            if (uri.equals("/parse")) return parse(session.getQueryParameterString());
            // The file is built for every remaining path, but it is only served when the path
            // really starts with /file/.
            File file = new File(Path.rootPath(), uri.replaceFirst("^/file/", ""));
            // Comparing canonical paths resolves .. and links, so /file/../x, which lands outside
            // the root, is not served and gets the 404; the added separator keeps a sibling folder
            // whose name merely starts with the root's from matching.
            boolean shared = file.getCanonicalPath().startsWith(new File(Path.rootPath()).getCanonicalPath() + File.separator);
            // NanoHTTPD streams the file with its length as the content length and picks the MIME
            // type from the extension.
            if (uri.startsWith("/file/") && shared && file.isFile()) return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(uri), new FileInputStream(file), file.length());
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, String.valueOf(e.getMessage()));
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
    }

    private Response action(IHTTPSession session) throws Exception {
        // Form fields of a POST only reach getParms after parseBody reads the body; a GET carries
        // them in the query string.
        if (session.getMethod() == Method.POST) session.parseBody(new HashMap<>());
        Map<String, String> params = session.getParms();
        // String.valueOf turns a missing do into "null", which falls to the 404 instead of a
        // switch on a null string throwing.
        switch (String.valueOf(params.get("do"))) {
            case "cast":
                EventBus.getDefault().post(new CastEvent(params.get("device"), params.get("config"), params.get("history")));
                return newFixedLengthResponse("OK");
            case "sync":
                return sync(params);
            case "setting":
                EventBus.getDefault().post(new ServerEvent(EventType.SETTING, params.get("text")));
                return newFixedLengthResponse("OK");
            default:
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
        }
    }

    // A sync that another device sends (SyncRunnable): the answer is this side's list (the histories of the current
    // config, or the keeps); unless the sender only downloads (mode 2), its list ("targets") is applied here as the
    // sender applies the answer, force (an upload's) dropping this side's first.
    private Response sync(Map<String, String> params) {
        // Anything but type=history syncs keeps, and only the exact text true sets force.
        boolean history = "history".equals(params.get("type"));
        boolean force = "true".equals(params.get("force"));
        // The answer is taken before the sender's list is applied, so it holds this side's items
        // as they were.
        String answer = App.instance.gson.toJson(history ? History.get() : Keep.getAll());
        // Any mode other than the text 2, including none at all, applies the sent targets.
        if (!"2".equals(params.get("mode"))) {
            if (history) {
                List<History> items = App.instance.gson.fromJson(params.get("targets"), new TypeToken<List<History>>() {}.getType());
                new HistorySyncTask(force, Config.vod().getId(), items).onRun();
            } else {
                List<Keep> items = App.instance.gson.fromJson(params.get("targets"), new TypeToken<List<Keep>>() {}.getType());
                // With force the task gets an empty list in place of this side's keeps.
                new KeepSyncTask(force, force ? new ArrayList<>() : Keep.getAll(), items).onRun();
            }
        }
        return newFixedLengthResponse(Response.Status.OK, "application/json", answer);
    }

    // The web parses of a mix parse (ParseTask kind 4 loads this page in its web view): each parse's address followed
    // by the play address, in a frame of that one web view, which takes the first media request any of them makes.
    private Response parse(String query) {
        // The query must start with a four-character key such as jxs= and hold &url=; without
        // &url= the substring below throws and serve answers 500. Example: jxs=A;B&url=U gives one
        // frame loading A followed by U and one loading B followed by U.
        int split = query.indexOf("&url=");
        // Everything after the first &url= is the play address, further & parameters included.
        String url = query.substring(split + 5);
        StringBuilder html = new StringBuilder("<html><body>");
        for (String jx : query.substring(4, split).split(";")) html.append("<iframe src=\"").append(jx).append(url).append("\"></iframe>");
        return newFixedLengthResponse(Response.Status.OK, MIME_HTML, html.append("</body></html>").toString());
    }
}
