/*
 * Creates plain threads whose names come from a format string in encodedStrings, filled with a
 * counter value 0, 1, 2 and so on.
 */
package com.github.ralmelia.spider.merge.util;


import com.github.ralmelia.spider.merge.codec2.HexXorCodec;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    private static final short[] encodedStrings = {
            1029, 1046, 1031, 1036, 1083, 1024, 1037, 1047, 1039, 1083, 1037, 1035, 1083, 1089, 1024
    };
    public final AtomicInteger counter = new AtomicInteger(0);

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r);
        // getAndIncrement keeps numbers unique even when several threads request new threads at
        // once.
        Object[] args = new Object[]{counter.getAndIncrement()};
        String name = HexXorCodec.decode(encodedStrings, 0, 15, 1124);
        thread.setName(String.format(name, args));
        return thread;
    }
}
