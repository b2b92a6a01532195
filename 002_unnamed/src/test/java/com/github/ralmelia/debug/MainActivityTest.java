/*
 * Checks that the debug MainActivity shows six buttons and that a click on each hands a log task
 * to its executor. Shutting the executor down and waiting up to five seconds shows that every
 * queued task finishes.
 */
package com.github.ralmelia.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void sixButtonsEachRunTheirLogTaskInTheBackground() throws Exception {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The first child of the content frame is the layout whose children are the six buttons.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(6, root.getChildCount());
        for (int i = 0; i < 6; i++) assertTrue(root.getChildAt(i).performClick());
        activity.executor.shutdown();
        assertTrue(activity.executor.awaitTermination(5, TimeUnit.SECONDS));
    }
}
