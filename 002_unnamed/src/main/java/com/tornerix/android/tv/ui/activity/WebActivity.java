/*
 * Shows a web page in a WebView that fills the whole screen. The WebView is built in getBinding,
 * because BaseActivity.onCreate asks for the binding before it calls initView. initView reads the
 * Web bean from the extra, loads its URL and, only for pages that await cookies, schedules the
 * first checkCookies run one second later. onDestroy cancels that run before it tears down the
 * view.
 */
package com.tornerix.android.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.viewbinding.ViewBinding;

import com.tornerix.android.tv.bean.Web;
import com.tornerix.android.tv.ui.base.BaseActivity;

import unnamed.DispatchRunnable;

/**
 * The cookie page: shows a web page (extra "web", the Web JSON) and, when the page awaits cookies,
 * checks them every second (checkCookies); once they are set they are saved and the page closes.
 */
public class WebActivity extends BaseActivity {

    public WebView webView;
    public Web web;
    public final Runnable checkCookies = new DispatchRunnable((byte) 11, this);

    public static void start(Activity activity, String json) {
        activity.startActivity(new Intent(activity, WebActivity.class).putExtra("web", json));
    }

    @Override
    protected ViewBinding getBinding() {
        // Created here because getBinding runs before initView; the lambda works as a ViewBinding
        // since getRoot is that interface's only method.
        webView = new WebView(this);
        return () -> webView;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        web = Web.objectFrom(getIntent().getStringExtra("web"));
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links followed inside the page load in this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(web.getUrl());
        if (web.hasCookies()) webView.postDelayed(checkCookies, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelled first, because the view is destroyed and nulled next and a pending check must
        // not run against it.
        webView.removeCallbacks(checkCookies);
        webView.destroy();
        webView = null;
        super.onDestroy();
    }
}
