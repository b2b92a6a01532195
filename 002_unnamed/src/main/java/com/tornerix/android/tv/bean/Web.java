/*
 * Reads a small JSON object holding a URL and the awaited cookie names with Gson, then checks the
 * WebView cookie store to see whether all those names are set. objectFrom and getUrl never return
 * null, and isComplete compares cookie names only, never their values.
 */
package com.tornerix.android.tv.bean;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

/**
 * A web page opened for its cookies (a site's sign-in, say): the page's URL and the names of the
 * cookies it must set before the page is done.
 */
public class Web {

    @SerializedName("url")
    private String url;
    @SerializedName("cookies")
    private List<String> cookies;

    public static Web objectFrom(String json) {
        Web web = new Gson().fromJson(json, Web.class);
        // Gson returns null for empty JSON, so an empty Web stands in and its getters still work.
        return web == null ? new Web() : web;
    }

    public String getUrl() {
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public boolean hasCookies() {
        return cookies != null && !cookies.isEmpty();
    }

    // True when the cookies stored for the URL hold every awaited name; the mapper turns one
    // "name=value" entry into its name.
    public boolean isComplete(String url, Function mapper) {
        // An empty URL can hold no cookies, so it is never complete.
        if (TextUtils.isEmpty(url)) return false;
        // CookieManager returns every cookie for the URL in one "a=1; b=2" string, or null when
        // there are none.
        String cookie = CookieManager.getInstance().getCookie(url);
        if (TextUtils.isEmpty(cookie)) return false;
        Set<Object> names = new HashSet<>();
        // Splitting "a=1; b=2" on ";" gives "a=1" and " b=2", so the mapper gets entries that may
        // start with a space.
        for (String entry : cookie.split(";")) names.add(mapper.apply(entry));
        // Only names are compared; an empty awaited list is contained in any set, so any stored
        // cookie makes it complete.
        return names.containsAll(cookies);
    }
}
