/*
 * Parses announcement JSON and checks Announcement.filter and markAsRead. Every item built here is
 * live, from a minute before now to a minute after, so only the version rule, priority, read state
 * and forceShow decide what is shown.
 */
package com.tornerix.android.tv.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {

    /**
     * Times are in seconds, matching the startTime and endTime fields.
     */
    private static final long NOW = System.currentTimeMillis() / 1000;

    private static String item(int id, int priority, String extra) {
        return "{\"id\":" + id + ",\"title\":\"t" + id + "\",\"startTime\":" + (NOW - 60) + ",\"endTime\":" + (NOW + 60) + ",\"priority\":" + priority + extra + "}";
    }

    @Test
    public void parsedFilteredSortedAndMarkedRead() {
        // The list arrives wrapped in a code/msg/data object here, while the later call passes a
        // bare array; both forms parse.
        String json = "{\"code\":0,\"msg\":\"ok\",\"data\":[" + item(1, 1, "") + "," + item(2, 5, "") + "," + item(3, 9, ",\"minVersionCode\":600") + "," + item(4, 3, ",\"forceShow\":true") + "]}";
        List<Announcement> list = Announcement.arrayFrom(json);
        assertEquals(4, list.size());
        List<Announcement> shown = Announcement.filter(list);
        // 3 needs a newer version; the rest by priority, highest first.
        assertEquals(3, shown.size());
        assertEquals(2, shown.get(0).getId());
        assertEquals(4, shown.get(1).getId());
        assertEquals(1, shown.get(2).getId());
        // Read state persists, so a fresh parse of the same ids comes back already read.
        shown.get(0).markAsRead();
        shown.get(1).markAsRead();
        // Read ones go, unless forced.
        shown = Announcement.filter(Announcement.arrayFrom("[" + item(2, 5, "") + "," + item(4, 3, ",\"forceShow\":true") + "]"));
        assertEquals(1, shown.size());
        assertEquals(4, shown.get(0).getId());
        // Input that does not parse gives an empty list rather than an exception.
        assertTrue(Announcement.arrayFrom("not json").isEmpty());
    }
}
