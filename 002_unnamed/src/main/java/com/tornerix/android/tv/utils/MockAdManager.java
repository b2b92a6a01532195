/*
 * Produces fake AdInfo.AdResult values and reports them through MockAdCallback. Each public
 * request method starts a new thread that sleeps, then calls the callback on that same thread, not
 * on the caller's. getMockAd succeeds with a randomly filled result when its random draw is below
 * 0.8. The simulate methods always report an error, after 10 s, 1 s or 0.5 s. One lazily created
 * instance holds the shared Random.
 */
package com.tornerix.android.tv.utils;

import android.content.Context;
import android.util.Log;

import com.tornerix.android.tv.bean.AdInfo;

import java.util.Random;

public class MockAdManager {
    private static final String TAG = "MockAdManager";
    /**
     * Created on the first getInstance() call and never cleared in this class.
     */
    private static MockAdManager instance;
    /**
     * One Random for the instance, shared by every background thread started from getMockAd.
     */
    private Random random = new Random();
    /**
     * Each request ends in exactly one call on the worker thread, either onSuccess or onError,
     * unless the callback is null.
     */
    public interface MockAdCallback {
        void onSuccess(AdInfo.AdResult adResult);
        void onError(String error);
    }
    
    private MockAdManager() {
    }

    public static MockAdManager getInstance() {
        if (instance == null) {
            instance = new MockAdManager();
        }
        return instance;
    }

    private AdInfo.AdResult createMockAdResult() {
        AdInfo.AdResult adResult = new AdInfo.AdResult();
        String[] titles = {
            "测试广告1 - 产品推广",
            "测试广告2 - 服务介绍", 
            "测试广告3 - 品牌宣传",
            "测试广告4 - 活动推广",
            "测试广告5 - 新品发布"
        };
        String[] covers = {
            "https://picsum.photos/800/600?random=1",
            "https://picsum.photos/800/600?random=2",
            "https://picsum.photos/800/600?random=3",
            "https://picsum.photos/800/600?random=4",
            "https://picsum.photos/800/600?random=5"
        };
        String[] urls = {
            "https://www.example.com/ad1",
            "https://www.example.com/ad2",
            "https://www.example.com/ad3",
            "https://www.example.com/ad4",
            "https://www.example.com/ad5"
        };
        // One index selects from all three arrays, so title, cover and URL stay matched; index 2
        // gives the third title with the third cover and URL.
        int index = random.nextInt(titles.length);
        // nextInt(9000) yields 0 to 8999, so ids fall in 1000 to 9999.
        adResult.setAdsId(1000 + random.nextInt(9000));
        adResult.setAdsTitle(titles[index]);
        adResult.setAdsCover(covers[index]);
        adResult.setAdsUrl(urls[index]);
        // The countdown is 3 to 9, kept as a String; a draw of 4 gives "7".
        adResult.setCountdown(String.valueOf(3 + random.nextInt(7)));
        // Always 0, so no mock result is a video.
        adResult.setIsVideo(0);
        adResult.setLogReportUrl("https://mock.example.com/log");
        
        Log.d(TAG, "生成模拟广告: " + adResult.getAdsTitle());
        return adResult;
    }

    private void fetchMockAd(MockAdCallback callback) {
        try {
            // The delay is 1000 to 2999 ms and blocks the current thread, so getMockAd runs this
            // on a new thread.
            Thread.sleep(1000 + random.nextInt(2000)); // 模拟网络延迟
            if (random.nextFloat() < 0.8f) { // 80%成功率
                AdInfo.AdResult result = createMockAdResult();
                // A null callback still waits out the delay and builds a result, which is then
                // dropped.
                if (callback != null) {
                    callback.onSuccess(result);
                }
            } else {
                if (callback != null) {
                    callback.onError("模拟网络错误");
                }
            }
        } catch (InterruptedException e) {
            // An interrupt during the sleep is reported through onError with its own message
            // instead of being rethrown.
            if (callback != null) {
                callback.onError("模拟请求被中断");
            }
        }
    }

    public void getMockAd(Context context, MockAdCallback callback) {
        Log.d(TAG, "获取模拟广告数据");
        // Each call starts its own thread and returns at once; no handle is returned, so a started
        // request cannot be cancelled from here.
        new Thread(() -> {
            fetchMockAd(callback);
        }).start();
    }

    private static void simulateTimeoutTask(MockAdCallback callback) {
        try {
            // Waits the full 10 s before reporting; unlike fetchMockAd, there is no success
            // branch.
            Thread.sleep(10000); // 10秒延迟，触发超时

            if (callback != null) {
                callback.onError("模拟请求超时");
            }
        } catch (InterruptedException e) {
            if (callback != null) {
                callback.onError("模拟请求被中断");
            }
        }
    }

    public void simulateTimeout(MockAdCallback callback) {
        // The simulate tasks are static and use no instance state; the public wrappers only start
        // a thread for them.
        new Thread(() -> simulateTimeoutTask(callback)).start();
    }

    private static void simulateServerErrorRun(MockAdCallback callback) {
        try {
            // Fixed 1000 ms before the server error; simulateNetworkErrorRun waits 500 ms instead.
            Thread.sleep(1000);
            if (callback != null) {
                callback.onError("模拟服务器错误 (500)");
            }
        } catch (InterruptedException e) {
            if (callback != null) {
                callback.onError("模拟请求被中断");
            }
        }
    }

    public void simulateServerError(MockAdCallback callback) {
        new Thread(() -> simulateServerErrorRun(callback)).start();
    }

    private static void simulateNetworkErrorRun(MockAdCallback callback) {
        try {
            Thread.sleep(500);
            if (callback != null) {
                callback.onError("模拟网络连接失败");
            }
        } catch (InterruptedException e) {
            if (callback != null) {
                callback.onError("模拟请求被中断");
            }
        }
    }

    public void simulateNetworkError(MockAdCallback callback) {
        new Thread(() -> simulateNetworkErrorRun(callback)).start();
    }
}
