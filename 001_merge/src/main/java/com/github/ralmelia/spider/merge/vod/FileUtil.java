/*
 * Static helpers for locating app folders, reading and writing files, setting permissions through
 * a shell chmod, joining values and checking arguments. getStorageDir and getTvboxDir build a
 * directory path under external storage or Init.rootPath and create the folder on each call if it
 * is absent. getNamedFile and getTvboxFile resolve names inside the TVBox folder through
 * getTvboxDir. The file helpers catch their exceptions, at most printing them, and still return
 * the File or the text. The check methods throw CheckException when a condition fails, and
 * closeSuppressed rethrows close failures unchecked.
 */
package com.github.ralmelia.spider.merge.vod;

import android.os.Environment;

import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.merge.HBPQ.stringops.StringOps;
import com.github.ralmelia.spider.merge.XBPQ.tasks.StringBuilders;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

public final class FileUtil {
    public static File getStorageDir() {
        File file = new File(StringBuilders.concat(new StringBuilder().append(Environment.getExternalStorageDirectory()), File.separator, "Wexfnw"));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getNamedFile(String name) {
        // A name without a leading dot gets one, so "cache" becomes ".cache" while ".cache" is
        // kept as is.
        String s = !name.startsWith(".") ? StringOps.concat(".", name) : name;
        return new File(getTvboxDir(), s);
    }

    public static File getTvboxDir() {
        File file = new File(StringBuilders.concat(new StringBuilder().append(Init.rootPath), File.separator, "TVBox"));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    // Last element of the progression from value towards target with the given step.
    public static final int alignToStep(int value, int target, int step) {
        int adjustment;
        // With a positive step the result is target minus the gap to the last reachable value;
        // e.g. value 2, target 10, step 3 gives targetMod 1 and valueMod 2, so diff is -1, and
        // adjustment is 2, giving 10 - 2 = 8 (2, 5, 8).
        if (step > 0) {
            // When value already reaches or passes target, target is returned without any modular
            // arithmetic.
            if (value >= target) {
                return target;
            }
            int targetMod = target % step;
            // Java's % keeps the sign of the dividend, so adding step maps a negative residue into
            // 0..step-1.
            if (targetMod < 0) {
                targetMod += step;
            }
            int valueMod = value % step;
            if (valueMod < 0) {
                valueMod += step;
            }
            int diff = targetMod - valueMod;
            int remainder = diff % step;
            adjustment = remainder;
            // Here the diff of -1 from the example leaves remainder -1, which this step turns into
            // 2.
            if (adjustment < 0) {
                adjustment += step;
            }
            return target - adjustment;
        } else if (step < 0) {
            if (value <= target) {
                return target;
            }
            int absStep = -step;
            int valueMod = value % absStep;
            if (valueMod < 0) {
                valueMod += absStep;
            }
            int targetMod = target % absStep;
            if (targetMod < 0) {
                targetMod += absStep;
            }
            int diff = valueMod - targetMod;
            int remainder = diff % absStep;
            adjustment = remainder;
            if (adjustment < 0) {
                adjustment += absStep;
            }
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
        // Only the negative-step branch reaches this return; the positive branch returns inside
        // its block and a zero step throws.
        return target + adjustment;
    }

    public static File writeExecutable(File file, String content) {
        // getBytes without an argument encodes with the platform default charset.
        byte[] bytes = content.getBytes();
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(bytes);
            fileOutputStream.flush();
            fileOutputStream.close();
            try {
                // chmod runs only after the write succeeded, and waitFor blocks until the shell
                // process ends; a failed write skips it and the file is still returned.
                Process proc = Runtime.getRuntime().exec("chmod 777 " + file);
                proc.waitFor();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception unused) {
        }
        return file;
    }

    public static File makeExecutable(File file) {
        try {
            if (!file.canWrite()) {
                file.setWritable(true);
            }
            // An absent file is created empty before chmod so the command has a target.
            if (!file.exists()) {
                file.createNewFile();
            }
            String cmd = "chmod 777 " + file;
            try {
                Process proc = Runtime.getRuntime().exec(cmd);
                int exitValue = proc.waitFor();
                // A nonzero exit raises a RuntimeException that the surrounding catch only prints,
                // so callers get the file back either way.
                if (exitValue != 0) {
                    throw new RuntimeException("Shell command failed with exit code " + exitValue);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return file;
    }

    public static String join(Iterator<?> it, String separator) {
        StringBuilder builder = new StringBuilder();
        while (it.hasNext()) {
            builder.append(it.next());
            // The separator is written only when another element follows, so a, b, c with ","
            // gives "a,b,c" and an empty iterator gives an empty string; null elements append as
            // "null".
            if (it.hasNext()) {
                builder.append(separator);
            }
        }
        return builder.toString();
    }

    public static void checkState(boolean z, String str) {
        if (!z) {
            throw new CheckException(str);
        }
    }

    public static void checkFalse(boolean condition) {
        if (condition) {
            throw new CheckException("Must be false");
        }
    }

    public static void checkNotEmpty(String str) {
        String str2 = str;
        // Both null and zero-length strings fail; a string of only spaces passes.
        if (str2 == null || str2.length() == 0) {
            throw new CheckException("String must not be empty");
        }
    }

    public static void copyToFile(InputStream inputStream, File file) {
        // Try-with-resources closes only the output stream; inputStream is never closed here and
        // stays the caller's to close. Any error is swallowed, so a partly written file can
        // remain.
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            while (true) {
                int read = inputStream.read(buffer);
                // read returns -1 at end of stream, and returning from inside the try still closes
                // the output.
                if (read == -1) {
                    return;
                }
                outputStream.write(buffer, 0, read);
            }
        } catch (Exception unused) {
        }
    }

    public static void checkNotEmpty(String str, String str2) {
        String str3 = str;
        if (str3 == null || str3.length() == 0) {
            throw new CheckException(str2);
        }
    }

    public static File getTvboxFile(String str) {
        return new File(getTvboxDir(), str);
    }

    public static void checkTrue(boolean condition) {
        if (!condition) {
            throw new CheckException("Must be true");
        }
    }

    public static void checkNotNull(Object obj) {
        if (obj == null) {
            throw new CheckException("Object must not be null");
        }
    }

    public static void fail(String str) {
        throw new CheckException(str);
    }

    public static String readText(File file) {
        String str = "";
        try {
            FileInputStream is = new FileInputStream(file);
            try {
                // The buffer is sized from available() and filled by one read call, then decoded
                // as UTF-8; if the file cannot be opened, the initial empty value is returned.
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                str = new String(buffer, "UTF-8");
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        } catch (Exception unused) {
        }
        return str;
    }

    // Closes the closeable; a failure on close is attached to th when th is given.
    public static final void closeSuppressed(Closeable closeable, Throwable th) {
        try {
            if (closeable != null) {
                // Without th, a close failure propagates to the caller; with th, it is added to
                // th's suppressed list and swallowed so th stays the primary exception.
                if (th == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
        } catch (Throwable thrown) {
            // Any throwable escaping the block, checked or not, is rethrown unchanged so this
            // method needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
