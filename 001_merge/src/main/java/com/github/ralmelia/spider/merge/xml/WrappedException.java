/*
 * Checked exception that carries either a plain message or a wrapped exception. printStackTrace
 * prints the message with a trailer and then the wrapped trace, holding the System.err lock so
 * that other code locking System.err cannot interleave its output.
 */
package com.github.ralmelia.spider.merge.xml;

import com.github.ralmelia.spider.merge.XBPQ.query2.StringDecoder;
import com.github.ralmelia.spider.merge.HBPQ.android.Decoder;

import java.io.PrintStream;

public final class WrappedException extends Exception {

    private static final short[] encodedStrings = {
            2372, 2374, 2386, 2388, 2370, 2371, 2311, 2373, 2398, 2333, 2311, 880, 875, 805, 814, 824, 831, 814, 815, 875, 814, 819, 808, 814, 827, 831, 802, 804, 805, 875, 802, 824, 881
    };
    /**
     * This is a separate field from Throwable's cause, which neither constructor sets, so
     * getCause() returns null. It stays null when the String constructor is used.
     */
    public Throwable cause;

    public WrappedException(Exception cause) {
        // The empty appends add nothing. The message is a decoded prefix followed by
        // String.valueOf(cause), so a null cause appears as "null".
        super(new StringBuffer()
                .append("")
                .append("").append(new StringBuffer(Decoder.decode(encodedStrings, 0, 11, 2343)).append(cause).toString()).toString());
        this.cause = cause;
    }

    public WrappedException(String aMessage) {
        super(aMessage);
    }

    @Override
    public void printStackTrace() {
        // Without a wrapped exception, the standard trace of this exception is printed instead.
        if (cause == null) {
            super.printStackTrace();
        } else {
            PrintStream err = System.err;
            synchronized (err) {
                err.println(getMessage() + StringDecoder.decode(encodedStrings, 11, 22, 843));
                cause.printStackTrace();
            }
        }
    }


}
