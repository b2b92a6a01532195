/*
 * Runs a command and returns its standard output, with a newline after each line, passed through
 * Util.substring.
 */
package com.github.ralmelia.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import com.orhanobut.logger.Logger;

public class Shell {

    private static final String TAG = Shell.class.getSimpleName();

    public static String exec(String command) {
        try {
            StringBuilder builder = new StringBuilder();
            // This is java.lang.Runtime, whose exec(String) splits the command on whitespace
            // without shell parsing.
            Process process = Runtime.getRuntime().exec(command);
            BufferedReader stdInput = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = stdInput.readLine()) != null) {
                builder.append(line).append("\n");
            }
            // waitFor is called only after stdout reaches its end, and the exit code is only
            // logged.
            Logger.t(TAG).d("Shell command '%s' with exit code '%s'", command, process.waitFor());
            return Util.substring(builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception leads here, so a failed command returns the same empty string as a command
        // with no output.
        return "";
    }
}
