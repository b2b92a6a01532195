/*
 * Exception that gathers a list of cause throwables and reports them as a tree instead of a stack
 * trace. The constructor installs an empty stack, and fillInStackTrace returns this unchanged, so
 * no stack is captured. getMessage flattens the tree through collectRootCauses, which recurses
 * into nested instances and keeps only non-null leaves. printTo writes a one-line summary and then
 * each direct cause, recursing into nested instances. The printStackTrace overloads and
 * logRootCauses2 all report through these helpers.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ImageLoadException extends Exception {
    public static final StackTraceElement[] EMPTY_STACK = new StackTraceElement[0];
    private static final String TAG = "Glide";
    public final String detailMessage;
    /**
     * Direct causes, which may themselves be ImageLoadException instances. Null entries are
     * printed as "null" by appendCauses.
     */
    public final List causes;
    public Class sourceClass;
    /**
     * Zero means no code; a nonzero code is rendered by xw6x.xyhs and appended to getMessage.
     */
    public int code;
    public ErrorContext details;

    public ImageLoadException(String message) {
        this(message, Collections.emptyList());
    }

    public ImageLoadException(String message, List causes) {
        this.detailMessage = message;
        setStackTrace(EMPTY_STACK);
        this.causes = causes;
    }

    public static void appendSummary(Throwable cause, Appendable appendable) {
        try {
            appendable.append(cause.getClass().toString()).append(": ").append(cause.getMessage()).append('\n');
        } catch (IOException e) {
            Logger.printError(cause);
        }
    }

    public static void collectRootCauses(Throwable throwable, ArrayList causes) {
        if (throwable instanceof ImageLoadException) {
            // Recursion flattens nested causes: an instance holding [A, inner], where inner holds
            // [B], yields [A, B].
            for (Throwable cause : (List<Throwable>) ((ImageLoadException) throwable).causes) {
                collectRootCauses(cause, causes);
            }
        } else if (throwable != null) {
            // Null causes are dropped here, so the root-cause count can be smaller than the direct
            // cause list.
            causes.add(throwable);
        }
    }

    public static void appendCauses(List causes, IndentingAppendable appendable) throws IOException {
        int causeCount = causes.size();
        for (int i = 0; i < causeCount; i++) {
            appendable.append("Cause (");
            // Numbering is 1-based, so the second of three causes prints "Cause (2 of 3): ".
            appendable.append(String.valueOf(i + 1));
            appendable.append(" of ");
            appendable.append(String.valueOf(causeCount));
            appendable.append("): ");
            Throwable cause = (Throwable) causes.get(i);
            if (cause instanceof ImageLoadException) {
                ((ImageLoadException) cause).printTo(appendable);
            } else if (cause == null) {
                appendable.append("null\n");
            } else {
                appendSummary(cause, appendable);
            }
        }
    }

    @Override
    public Throwable fillInStackTrace() {
        return this;
    }

    @Override
    public String getMessage() {
        // 71 is only the builder's starting capacity; longer messages grow it.
        int contextLength = 71;
        StringBuilder builder = new StringBuilder(contextLength);
        builder.append(detailMessage);
        // Each optional context part is appended with a leading ", " only when set, so an unset
        // field adds nothing.
        builder.append(sourceClass != null ? ", " + sourceClass : "");
        builder.append(code != 0 ? ", ".concat(xw6x.xyhs(code)) : "");
        builder.append(details != null ? ", " + details : "");
        ArrayList rootCauses = new ArrayList();
        collectRootCauses(this, rootCauses);
        // With no root causes, the message is just the detail text plus any context.
        if (rootCauses.isEmpty()) {
            return builder.toString();
        } else if (rootCauses.size() == 1) {
            builder.append("\nThere was 1 root cause:");
        } else {
            builder.append("\nThere were ");
            builder.append(rootCauses.size());
            builder.append(" root causes:");
        }
        for (Throwable throwable : (ArrayList<Throwable>) rootCauses) {
            builder.append('\n');
            builder.append(throwable.getClass().getName());
            builder.append('(');
            builder.append(throwable.getMessage());
            builder.append(')');
        }
        builder.append("\n call GlideException#logRootCauses(String) for more detail");
        return builder.toString();
    }

    @Override
    public void printStackTrace() {
        printTo(System.err);
    }

    public void printTo(Appendable appendable) {
        appendSummary(this, appendable);
        List causes = this.causes;
        // Direct causes are written through an IndentingAppendable wrapped around the same
        // appendable, and nested instances print into that wrapper.
        IndentingAppendable indented = new IndentingAppendable(appendable);
        try {
            appendCauses(causes, indented);
        } catch (IOException e) {
            Logger.printError(e);
        }
    }

    public void logRootCauses2() {
        ArrayList rootCauses = new ArrayList();
        collectRootCauses(this, rootCauses);
        int rootCauseCount = rootCauses.size();
        for (int index = 0; index < rootCauseCount; index++) {
            // Each root cause is logged at info level together with its throwable, so Log also
            // prints that cause's own stack trace.
            Log.i(TAG, "Root cause (" + (index + 1) + " of " + rootCauseCount + ")", (Throwable) rootCauses.get(index));
        }
    }

    @Override
    public void printStackTrace(PrintStream printStream) {
        printTo(printStream);
    }

    @Override
    public void printStackTrace(PrintWriter printWriter) {
        printTo(printWriter);
    }
}
