package com.github.ralmelia.spider;

import android.os.Environment;

// Start-up state of the crawler module.
public class Init {

    // Root of the crawler's storage folders.
    public static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
}
