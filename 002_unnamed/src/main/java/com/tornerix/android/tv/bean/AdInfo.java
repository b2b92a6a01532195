/*
 * Holds the ad API reply as Gson maps it from JSON: an outer envelope with an error code, a
 * message and a nested result. The result carries the cover image, link, title, countdown, video
 * flag and click-report URL. Callers check isSuccess() before using the result. The dialog reads
 * the countdown through getCountdownInt(), so a malformed string still yields a usable number of
 * seconds.
 */
package com.tornerix.android.tv.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 广告信息数据模型
 * 对应广告API接口的返回数据结构
 */
public class AdInfo {

    /**
     * Gson leaves this at 0 when the key is missing from the JSON, and isSuccess() treats that the
     * same as an explicit success code.
     */
    @SerializedName("error_code")
    private int errorCode;

    @SerializedName("message")
    private String message;

    @SerializedName("result")
    private AdResult result;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public AdResult getResult() {
        return result;
    }

    /**
     * Both conditions must hold. A reply of {"error_code":0} with no result still counts as a
     * failure, while a reply with no error_code but a result counts as a success.
     */
    public boolean isSuccess() {
        return errorCode == 0 && result != null;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(AdResult result) {
        this.result = result;
    }

    /**
     * 广告结果数据
     */
    public static class AdResult {

        @SerializedName("ads_cover")
        private String adsCover;

        @SerializedName("ads_id")
        private int adsId;

        @SerializedName("ads_title")
        private String adsTitle;

        @SerializedName("ads_url")
        private String adsUrl;

        /**
         * Kept exactly as the server sends it; getCountdownInt() converts it to seconds.
         */
        @SerializedName("countdown")
        private String countdown;

        @SerializedName("is_video")
        private int isVideo;

        @SerializedName("log_report_url")
        private String logReportUrl;

        public String getAdsCover() {
            return adsCover;
        }

        public int getAdsId() {
            return adsId;
        }

        public String getAdsTitle() {
            return adsTitle;
        }

        public String getAdsUrl() {
            return adsUrl;
        }

        public String getCountdown() {
            return countdown;
        }

        /**
         * Parses the countdown in seconds: "8" gives 8, while null, "" or "8s" make parseInt throw
         * NumberFormatException and fall back to 5. Zero or negative values such as "-3" pass
         * through unchanged.
         */
        public int getCountdownInt() {
            try {
                return Integer.parseInt(countdown);
            } catch (NumberFormatException e) {
                return 5; // 默认5秒
            }
        }

        public int getIsVideo() {
            return isVideo;
        }

        public String getLogReportUrl() {
            return logReportUrl;
        }

        public void setAdsCover(String adsCover) {
            this.adsCover = adsCover;
        }

        public void setAdsId(int adsId) {
            this.adsId = adsId;
        }

        public void setAdsTitle(String adsTitle) {
            this.adsTitle = adsTitle;
        }

        public void setAdsUrl(String adsUrl) {
            this.adsUrl = adsUrl;
        }

        public void setCountdown(String countdown) {
            this.countdown = countdown;
        }

        public void setIsVideo(int isVideo) {
            this.isVideo = isVideo;
        }

        public void setLogReportUrl(String logReportUrl) {
            this.logReportUrl = logReportUrl;
        }
    }
}
