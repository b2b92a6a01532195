/*
 * Fetches one ad over HTTP and handles what follows a click, through one lazily created shared
 * instance that owns an OkHttp client and a Gson parser. getAd builds the request URL from an
 * optional stored base plus fixed query values. makeAdRequestWithRetry then sends it
 * asynchronously, making up to three attempts for transport failures one second apart. It parses
 * the JSON into AdInfo and calls back with either the result or an error text. On Android 6.0 and
 * below the client gets an explicit TLS 1.2 setup backed by the system trust store.
 */
package com.tornerix.android.tv.utils;

import android.content.Context;
import android.os.Build;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.bean.AdInfo;
import com.google.gson.Gson;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;

/**
 * 广告管理器
 * 负责广告API调用、广告展示逻辑控制
 */
public class AdManager {

    private static final String TAG = "AdManager";
    private static final String AD_API_URL = "https://api.adserver.example/getAds?";

    /**
     * Created on the first getInstance() call and kept for the life of the process; all requests
     * share its client.
     */
    private static AdManager instance;
    private final OkHttpClient httpClient;
    private final Gson gson;

    public interface AdCallback {
        void onSuccess(AdInfo.AdResult adResult);

        void onError(String error);
    }

    private AdManager() {
        // 配置OkHttpClient
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS);

        // 根据Android版本配置TLS连接规范
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            // Only API 23 and below take this branch; newer versions keep OkHttp's defaults. Any
            // exception here, including the IllegalStateException from getDefaultTrustManager, is
            // logged and the client is built without these TLS changes.
            try {
                // 使用系统默认的TrustManager
                X509TrustManager trustManager = getDefaultTrustManager();

                // 配置SSL上下文
                SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                // A null key-manager array means no client certificate is offered; trust comes
                // from the system manager fetched above.
                sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());

                builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);

                // 配置连接规范，使用TLS 1.2
                ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .cipherSuites(
                                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                                CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
                                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
                                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                                CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
                                CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA,
                                CipherSuite.TLS_DHE_DSS_WITH_AES_128_CBC_SHA,
                                CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA
                        )
                        .build();

                // CLEARTEXT is listed next to the TLS spec so plain http URLs, such as a
                // configured ad_api base or a log URL, still connect; OkHttp refuses them when it
                // is absent.
                builder.connectionSpecs(Arrays.asList(spec, ConnectionSpec.CLEARTEXT));

                // 启用重试机制
                builder.retryOnConnectionFailure(true);

                android.util.Log.d(TAG, "SSL配置已优化，支持Android " + Build.VERSION.SDK_INT);
            } catch (Exception e) {
                android.util.Log.e(TAG, "TLS configuration failed", e);
            }
        }

        this.httpClient = builder.build();
        this.gson = new Gson();
    }

    /**
     * 获取默认的信任管理器，用于SSL证书验证
     */
    private static X509TrustManager getDefaultTrustManager() {
        try {
            javax.net.ssl.TrustManagerFactory trustManagerFactory =
                    javax.net.ssl.TrustManagerFactory.getInstance(
                            javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default CA certificates.
            trustManagerFactory.init((java.security.KeyStore) null);

            for (javax.net.ssl.TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "Failed to get default trust manager", e);
        }
        // Reached when the lookup throws or finds no X509 manager; the constructor's catch block
        // handles this.
        throw new IllegalStateException("No default trust manager found");
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * 获取广告信息（带智能重试机制）
     *
     * @param context  上下文
     * @param callback 回调
     */
    public void getAd(Context context, AdCallback callback) {
        // 构建固定的广告API URL
        // The setting "ad_api" points the request at another ad server (a local stand-in).
        String api = Prefers.getString("ad_api");
        // The fixed query is appended directly after the base, so a configured ad_api must already
        // end where parameters can follow, typically with "?". An empty setting selects the
        // built-in endpoint.
        String adUrl = (api.isEmpty() ? AD_API_URL : api) + "ad_type=3" +
                "&device_type=2" +
                "&package=box" +
                "&pid=box" +
                "&uid=uid";

        android.util.Log.d(TAG, "Requesting ad from URL: " + adUrl);
        android.util.Log.d(TAG, "Android version: " + Build.VERSION.SDK_INT);

        // The same Request object is reused for every retry, and getAd passes 3, meaning the first
        // attempt plus two retries.
        Request request = new Request.Builder()
                .url(adUrl)
                .addHeader("User-Agent", "Android TV App")
                .build();

        // 使用智能重试机制进行网络请求
        makeAdRequestWithRetry(request, callback, 3);
    }

    /**
     * 智能重试网络请求，特别处理SSL证书问题
     *
     * @param request    网络请求
     * @param callback   回调
     * @param retryCount 重试次数
     */
    private void makeAdRequestWithRetry(Request request, AdCallback callback, int retryCount) {
        // enqueue runs these callbacks on an OkHttp worker thread, so onSuccess and onError reach
        // the caller off the main thread; any UI work there must be posted back.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The attempt number is 4 - retryCount: 3 gives attempt 1, 2 gives attempt 2, and
                // 1 gives the last attempt, 3.
                android.util.Log.e(TAG, "Ad request failed (attempt " + (4 - retryCount) + ")", e);

                // Only transport failures such as timeouts or TLS errors are retried; an HTTP
                // error status arrives in onResponse and fails at once.
                if (retryCount > 1) {
                    // 延迟1秒后重试
                    android.util.Log.d(TAG, "Retrying ad request... (" + (retryCount - 1) + " attempts left)");
                    // The retry is scheduled on the main looper after 1000 ms, so the next enqueue
                    // is issued from the main thread.
                    new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
                        makeAdRequestWithRetry(request, callback, retryCount - 1);
                    }, 1000);
                } else {
                    if (callback != null) {
                        String errorMsg = "网络请求失败: " + e.getMessage();
                        // A certificate-path validation failure, recognized by that class name in
                        // the message, gets a fixed message instead of the raw exception text.
                        if (e.getMessage() != null && e.getMessage().contains("CertPathValidatorException")) {
                            errorMsg = "SSL证书验证失败，请检查网络连接或联系技术支持";
                        }
                        callback.onError(errorMsg);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                android.util.Log.d(TAG, "Ad response received, code: " + response.code());

                // isSuccessful covers codes 200 to 299; a 404, for example, reports "服务器响应错误: 404"
                // with no retry.
                if (!response.isSuccessful()) {
                    android.util.Log.e(TAG, "Ad request failed with code: " + response.code());
                    if (callback != null) {
                        callback.onError("服务器响应错误: " + response.code());
                    }
                    return;
                }

                try {
                    // string() reads the whole body. An empty body makes Gson return null, so the
                    // isSuccess() call throws and lands in the catch below, as does malformed
                    // JSON.
                    String responseBody = response.body().string();
                    android.util.Log.d(TAG, "Ad response JSON: " + responseBody);

                    AdInfo adInfo = gson.fromJson(responseBody, AdInfo.class);

                    // A reply with a non-zero error_code or no result goes to onError with the
                    // server's message, which may be null.
                    if (adInfo.isSuccess()) {
                        android.util.Log.d(TAG, "Ad request successful, ads_id: " + adInfo.getResult().getAdsId());
                        if (callback != null) {
                            callback.onSuccess(adInfo.getResult());
                        }
                    } else {
                        android.util.Log.e(TAG, "Ad request failed: " + adInfo.getMessage());
                        if (callback != null) {
                            callback.onError("广告数据解析失败: " + adInfo.getMessage());
                        }
                    }
                } catch (Exception e) {
                    android.util.Log.e(TAG, "Ad JSON parse error", e);
                    if (callback != null) {
                        callback.onError("JSON解析失败: " + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 打开广告链接
     *
     * @param context 上下文
     * @param url     广告链接
     */
    public void openAdUrl(Context context, String url) {
        try {
            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                    android.net.Uri.parse(url));
            // NEW_TASK lets startActivity work from a context that is not an activity, such as the
            // application context.
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // A URL with no app to handle it, or a null URL, is caught and only logged, so a tap
            // never throws out of the dialog's handler.
            android.util.Log.e(TAG, "Failed to open ad URL", e);
        }
    }

    /**
     * 上报广告点击日志
     *
     * @param context  上下文
     * @param logUrl   日志上报URL
     */
    public void reportAdClick(Context context, String logUrl) {
        // Null or empty URLs are skipped, so an ad without a report URL sends nothing.
        if (logUrl == null || logUrl.isEmpty()) {
            return;
        }

        Request request = new Request.Builder()
                .url(logUrl)
                .build();

        // Fire-and-forget: the outcome is only logged and nothing is returned to the caller.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                android.util.Log.e(TAG, "Ad click report failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                android.util.Log.d(TAG, "Ad click reported successfully");
            }
        });
    }
}
