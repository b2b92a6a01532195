/*
 * Models an announcement read from JSON with the app's shared Gson instance and decides which
 * announcements to show. arrayFrom turns a JSON string into a list. filter keeps entries that pass
 * isValid's time and version checks and that are unread or forced, then sorts them by descending
 * priority. Read state is kept outside the object, in Prefers under a key built from the id, so
 * marking one instance read affects every instance with the same id.
 */
package com.tornerix.android.tv.bean;

import android.text.TextUtils;

import com.tornerix.android.tv.App;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.github.ralmelia.utils.Prefers;

public class Announcement {


    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("startTime")
    private long startTime;
    @SerializedName("endTime")
    private long endTime;
    @SerializedName("versionCode")
    private int versionCode;
    @SerializedName("minVersionCode")
    private int minVersionCode;
    @SerializedName("maxVersionCode")
    private int maxVersionCode;
    @SerializedName("priority")
    private int priority;
    @SerializedName("forceShow")
    private boolean forceShow;

    // 从JSON字符串解析公告列表（直接数组格式或API响应包装格式）
    public static List<Announcement> arrayFrom(String str) {
        // 首先尝试直接数组格式
        try {
            // The anonymous TypeToken subclass keeps the generic List<Announcement> type, which a
            // plain class literal would lose to erasure.
            Type arrayType = new TypeToken<List<Announcement>>() {}.getType();
            List<Announcement> list = App.instance.gson.fromJson(str, arrayType);
            // An empty array does not return here; it falls through to the wrapper attempt. Parse
            // errors, such as an object given where an array is expected, are swallowed so the
            // second format can be tried.
            if (list != null && !list.isEmpty()) return list;
        } catch (Exception ignored) {
        }
        
        // 如果直接数组格式失败或为空，尝试API响应包装格式
        try {
            Type responseType = new TypeToken<AnnouncementResponse>() {}.getType();
            AnnouncementResponse response = App.instance.gson.fromJson(str, responseType);
            // code and msg are not checked, so a wrapper that carries data returns it whatever its
            // code. Missing or null data falls through to the empty list.
            if (response != null && response.getData() != null) {
                return response.getData();
            }
        } catch (Exception ignored) {
        }
        
        // Collections.emptyList is immutable, so callers must not add to this result.
        return Collections.emptyList();
    }

    // 从JSON对象字符串解析单个公告
    public static Announcement objectFrom(String str) {
        // Unlike arrayFrom, this lets parse errors propagate to the caller.
        return App.instance.gson.fromJson(str, Announcement.class);
    }

    // 过滤出有效的公告（时间范围内、版本匹配、未读或强制显示）
    public static List<Announcement> filter(List<Announcement> announcements) {
        List<Announcement> result = new ArrayList<>();
        for (Announcement a : announcements) {
            if (!a.isValid()) continue;
            if (a.isRead() && !a.isForceShow()) continue; // 已读且非强制显示，跳过
            result.add(a);
        }
        // 按优先级倒序排序
        Collections.sort(result, Announcement::compareByPriority);
        // Collections.sort is stable, so equal priorities keep their input order. For example,
        // priorities 1, 5a, 5b come out as 5a, 5b, 1.
        return result;
    }

    // 优先级倒序比较方法
    private static int comparePriorityDescending(Announcement a1, Announcement a2) {
        // Passing a2 first reverses natural order: for priorities 3 and 7, compare(7, 3) is
        // positive, so 7 sorts ahead of 3.
        return Integer.compare(a2.getPriority(), a1.getPriority()); // 倒序
    }

    // Comparator比较方法，用于Collections.sort
    public static int compareByPriority(Announcement a1, Announcement a2) {
        return comparePriorityDescending(a1, a2);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        // Null and empty titles both become "", so display code need not check for null.
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public String getContent() {
        return TextUtils.isEmpty(content) ? "" : content;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getMinVersionCode() {
        return minVersionCode;
    }

    public int getMaxVersionCode() {
        return maxVersionCode;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isForceShow() {
        return forceShow;
    }

    // 检查公告是否在有效时间范围内且版本匹配
    public boolean isValid() {
        // now is in seconds, so startTime and endTime must be Unix seconds. Both bounds are
        // inclusive, and an unset endTime of 0 fails the window for any current time.
        long now = System.currentTimeMillis() / 1000;
        int current = 542;
        boolean time = startTime <= now && now <= endTime;
        // A zero versionCode, minVersionCode or maxVersionCode turns that check off. Otherwise 542
        // is compared as the current version: min 500 with max 600 passes, while min 543 fails.
        boolean version = versionCode == 0 || versionCode == current;
        boolean min = minVersionCode == 0 || current >= minVersionCode;
        boolean max = maxVersionCode == 0 || current <= maxVersionCode;
        return time && version && min && max;
    }

    // 检查公告是否已被阅读
    public boolean isRead() {
        // Defaults to false when no flag has been stored, so an id never marked counts as unread.
        return Prefers.getBoolean("announcement_read_" + this.getId(), false);
    }

    // 将公告标记为已读
    public void markAsRead() {
        String key = "announcement_read_" + this.getId();
        Prefers.put(key, Boolean.TRUE);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaxVersionCode(int maxVersionCode) {
        this.maxVersionCode = maxVersionCode;
    }

    public void setMinVersionCode(int minVersionCode) {
        this.minVersionCode = minVersionCode;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    // API响应包装类
    public static class AnnouncementResponse {
        private int code;
        private String msg;
        private List<Announcement> data;

        /**
         * Gson can still build this class through reflection despite the private constructor.
         */
        private AnnouncementResponse() {}
        
        public int getCode() { return code; }
        public String getMsg() { return msg; }
        public List<Announcement> getData() { return data; }
    }
}
