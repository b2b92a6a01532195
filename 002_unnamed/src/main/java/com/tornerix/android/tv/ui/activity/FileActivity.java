/*
 * An activity holding a static request code and a directory-opening method; it sets no layout and
 * keeps no state of its own.
 */
package com.tornerix.android.tv.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

// The local files screen, owner of AdapterNotifier kind 3; nothing builds that kind, so it is compile-only.
public class FileActivity extends AppCompatActivity {

    // Read by ActionConsumer kind 10 (the storage permission's result), which nothing builds.
    public static int requestCode;

    public void openDirectory(String path) {
    }
}
