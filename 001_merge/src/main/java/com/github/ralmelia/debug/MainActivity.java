/*
 * Builds the debug screen in code, with no layout file: a vertical list of six buttons, each wired
 * to a ClickListener that gets this activity and the button's index. One worker thread is kept for
 * background work and stopped when the activity is destroyed.
 */
package com.github.ralmelia.debug;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.github.ralmelia.spider.merge.HBPQ.debug.ClickListener;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tornerix.android.tv.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// The crawler module's debug screen: six buttons, each runs one logging task in the background.
public class MainActivity extends Activity {

    public static int mode;

    /**
     * One thread, so queued work runs one task at a time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing first keeps a recreated activity from adding a second adapter and printing
        // every log twice.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < 6; i++) {
            Button button = new Button(this);
            // Labels count from 1 while the listener gets the zero-based index, so the first
            // button passes 0.
            button.setText(getString(R.string.debug_action, i + 1));
            button.setOnClickListener(new ClickListener(this, i));
            layout.addView(button);
        }
        setContentView(layout);
    }

    @Override
    protected void onDestroy() {
        // shutdown lets queued tasks finish but refuses new ones.
        executor.shutdown();
        super.onDestroy();
    }
}
