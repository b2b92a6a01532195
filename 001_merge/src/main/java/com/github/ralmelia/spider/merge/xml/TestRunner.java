/*
 * Runs a list of classes by creating each through its no-argument constructor, then checks a table
 * of string-to-Boolean flags. With no true flag, run() returns; otherwise it records a failure.
 * Any failures are gathered into one WrappedException message, and every Throwable, checked or
 * not, leaves run() unchanged through sneakyThrow.
 */
package com.github.ralmelia.spider.merge.xml;

import com.github.ralmelia.spider.merge.XBPQ.http.HexXorDecryptor;
import com.github.ralmelia.spider.merge.vod.FileUtil;
import com.github.ralmelia.spider.merge.HBPQ.stringops.StringOps;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class TestRunner {


    private static final short[] encodedStrings = {
            657, 651, 2789, 2814, 1463, 1467, 1441, 1464, 1456, 1524, 1466, 1467, 1440, 1524, 1463, 1446, 1457, 1461, 1440, 1457, 1524, 1444, 1461, 1446, 1447, 1457, 1446, 1518, 1524,
            3178, 3147, 3076, 3154, 3141, 3144, 3149, 3136, 3076, 3156, 3141, 3158, 3159, 3137, 3158, 3076, 3143, 3144, 3141, 3159, 3159, 3137, 3159, 3076, 3138, 3147, 3153, 3146, 3136, 3076, 3149, 3146, 3076,
            2032, 2007, 2005, 1986, 2009, 1988, 1999, 1942, 2015, 2008, 2015, 1986, 2015, 2007, 2010, 2015, 1996, 2007, 1986, 2015, 2009, 2008, 1942, 1985, 2007, 1989, 1942, 2015, 2008, 2005, 2009, 2011, 1990, 2010, 2003, 1986, 2003,
            1942, 1947, 1942, 2014, 2007, 1989, 1942, 2008, 2009, 1986, 1942, 1986, 1988, 2015, 2003, 2002, 1942
    };

    public static final Class runnerClass;

    /**
     * Keys are flag names and values are Booleans. A null or FALSE value counts as not set.
     */
    public final Hashtable flags = new Hashtable();
    /**
     * Must be non-null and non-empty before run() is called, or run() throws with label appended
     * to the message.
     */
    public Vector classes;
    public String label;

    static {
        // Class initialisation creates one instance and discards it before runnerClass is
        // assigned.
        new TestRunner();
        runnerClass = TestRunner.class;
    }

    public final void run() {
        try {
            Vector classes = this.classes;
            if (classes == null) {
                throw new WrappedException(new StringBuffer(com.github.ralmelia.spider.merge.util.StringDecoder.decodeChars(encodedStrings, 62, 54, 1974)).append(label).toString());
            }
            if (classes.size() == 0) {
                throw new WrappedException(new StringBuffer(com.github.ralmelia.spider.merge.XBPQ.query2.StringDecoder.decode(encodedStrings, 29, 33, 3108)).append(label).toString());
            }
            StringBuffer exceptions = new StringBuffer();
            for (int i = 0; i < this.classes.size(); i++) {
                final Class testClass = (Class) this.classes.elementAt(i);
                try {
                    // Any exception from creating the instance is caught below and recorded
                    // against this class name, and the loop goes on to the next class.
                    Object testObject = testClass.newInstance();
                    FileUtil.checkNotNull(testObject);
                    Boolean passed;
                    Enumeration enumeration = flags.keys();
                    // stops at the first class whose flags hold no true value
                    do {
                        if (!enumeration.hasMoreElements()) {
                            return;
                        }
                        passed = (Boolean) flags.get((String) enumeration.nextElement());
                    } while (passed == null || !passed);
                    // Reached only when some flag is TRUE. Throwing null raises a
                    // NullPointerException, which the catch below records for this class. Example:
                    // flags {a=FALSE, b=TRUE} skip a, stop at b, and record the class.
                    throw null;
                } catch (Exception e) {
                    // Each failure adds the class name, a separator, the exception text and a
                    // terminator, all taken from slices of encodedStrings.
                    exceptions.append(testClass.getName() + HexXorDecryptor.decodeShorts(encodedStrings, 0, 2, 683)
                            + e.toString() + com.github.ralmelia.spider.merge.XBPQ.query2.StringDecoder.decode(encodedStrings, 2, 2, 2782));
                }
            }
            // Only reached when every class failed, either at creation or through a TRUE flag. The
            // message is a fixed prefix followed by all the recorded failures.
            throw new WrappedException(new StringBuffer(com.github.ralmelia.spider.merge.XBPQ.query2.StringDecoder.decode(encodedStrings, 4, 25, 1492)).append(exceptions).toString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
