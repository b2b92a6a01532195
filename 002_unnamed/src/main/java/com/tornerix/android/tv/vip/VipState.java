/*
 * A plain mutable holder for the server's membership fields, with one derived check on the expiry
 * date.
 */
package com.tornerix.android.tv.vip;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// The membership as the membership server reports it; "unknown" until it has answered.
public class VipState {

    public boolean isBlocked;
    public String state = "unknown";
    // A date (yyyy-MM-dd, optionally with a time), "-1" for permanent, or empty.
    public String expireDate = "";
    public int inviteCount;
    public int invitePaidCount;
    public int inviteEarnedDays;
    public String inviteCode = "";

    public boolean isExpiredByDate() {
        if (expireDate == null || expireDate.isEmpty() || "-1".equals(expireDate)) return false;
        // A 10-character value is parsed as a date only, while a longer one, such as 19 characters
        // with the time, is parsed with hours, minutes and seconds.
        String pattern = expireDate.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        try {
            Date date = new SimpleDateFormat(pattern, Locale.US).parse(expireDate);
            // A date-only value parses to midnight in the default time zone, so the membership
            // counts as expired from the start of that day.
            return date != null && date.getTime() < System.currentTimeMillis();
        } catch (ParseException e) {
            // Text that cannot be parsed is treated as not expired.
            return false;
        }
    }
}
