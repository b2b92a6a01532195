/*
 * Kills the process whose id comes in the "pid" extra, launches this package's launcher activity
 * as a fresh task, then finishes and kills its own process.
 */
package com.tornerix.android.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

// Runs in its own process: ends the app's process named by extra "pid", starts the launcher again and ends.
public class RestartActivity extends Activity {

    public static int STATE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pid = getIntent().getIntExtra("pid", 0);
        // A missing extra reads as 0, so no process is killed.
        if (pid != 0) Process.killProcess(pid);
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // NEW_TASK with CLEAR_TASK drops any old task, so the launcher activity starts alone.
        if (intent != null) startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
        Process.killProcess(Process.myPid());
    }
}
