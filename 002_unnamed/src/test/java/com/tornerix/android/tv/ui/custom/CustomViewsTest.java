/*
 * Tests the app's custom views on their own and inside the layouts that use them. It covers a
 * switch's drawn state and its toggle animation, D-pad focus rules in the horizontal scroll view
 * and the tab layout, and the tooltip of the dialog action icon. Views are built inside a bare
 * AppCompatActivity that uses the app theme, so they get the same theme attributes as in the app.
 */
package com.tornerix.android.tv.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.DecoderModeDialogBinding;
import unnamed.DialogVideoSettingBinding;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

    /**
     * Views built after setTheme take their attributes from AppTheme, so tests create their views
     * only after calling this.
     */
    private static Activity activity() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(com.tornerix.android.tv.R.style.AppTheme);
        return activity;
    }

    @Test
    public void switchDrawsItsXmlStateAndAnimatesToggles() {
        Activity activity = activity();
        // Sets android:checked to "true" in XML, so the switch must start at its checked position
        // with no animation.
        AttributeSet checked = Robolectric.buildAttributeSet().addAttribute(android.R.attr.checked, "true").build();
        CustomSwitch on = new CustomSwitch(activity, checked);
        assertEquals(1f, on.thumbPosition, 0f);
        assertEquals(0xFFFFEB3B, on.trackColor);
        assertEquals(0xFF000000, on.thumbColor);
        // With no attributes the switch starts unchecked, at the grey track colour checked below.
        CustomSwitch off = new CustomSwitch(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(off);
        assertEquals(0xFF555555, off.trackColor);
        off.toggle();
        // The toggle animates the thumb and colours, and one second of looper time lets it reach
        // the same values that the XML-checked switch starts with.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1f, off.thumbPosition, 0f);
        assertEquals(0xFFFFEB3B, off.trackColor);
        assertEquals(0xFF000000, off.thumbColor);
    }

    @Test
    public void dPadHonoursNextFocusAndCheckedItems() {
        Activity activity = activity();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        CustomHorizontalScrollView scroll = new CustomHorizontalScrollView(activity, null);
        LinearLayout row = new LinearLayout(activity);
        Button first = new Button(activity);
        Button target = new Button(activity);
        target.setId(View.generateViewId());
        // The target sits outside the scroll view, so the focus can reach it only if arrowScroll
        // honours nextFocusRight instead of searching inside its own row.
        first.setNextFocusRightId(target.getId());
        row.addView(first);
        scroll.addView(row);
        CustomTabLayout tabs = new CustomTabLayout(activity, null);
        tabs.setOrientation(LinearLayout.VERTICAL);
        tabs.addView(target);
        MaterialButtonToggleGroup group = new MaterialButtonToggleGroup(activity);
        group.setSingleSelection(true);
        MaterialButton a = new MaterialButton(activity);
        MaterialButton b = new MaterialButton(activity);
        a.setId(View.generateViewId());
        b.setId(View.generateViewId());
        group.addView(a);
        group.addView(b);
        // b is checked instead of the first child a, so a focus search that simply took the first
        // button would fail the assertion at the end.
        group.check(b.getId());
        tabs.addView(group);
        root.addView(scroll);
        root.addView(tabs);
        activity.setContentView(root);
        // Views are laid out before focus is requested, because focus search uses view positions.
        ShadowLooper.idleMainLooper();
        first.requestFocus();
        assertTrue(scroll.arrowScroll(View.FOCUS_RIGHT));
        assertTrue(target.isFocused());
        // Moving down from the target into the toggle group lands on the checked button, not on
        // the group's first child.
        assertSame(b, tabs.focusSearch(target, View.FOCUS_DOWN));
    }

    // The home buttons row scrolls by D-pad; the decoder and video-setting dialogs sit in the tab layout.
    @Test
    public void theLayoutsUseTheCustomViews() {
        // HomeActivity is built with the privacy agreement stored as accepted, and the finally
        // block sets it back to false so other tests see it as not accepted.
        Prefers.put("privacy_agreed_v1", true);
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            assertTrue(home.findViewById(R.id.buttons).getParent() instanceof CustomHorizontalScrollView);
        } finally {
            Prefers.put("privacy_agreed_v1", false);
        }
        Activity activity = activity();
        assertTrue(DecoderModeDialogBinding.inflate(activity.getLayoutInflater(), null).root instanceof CustomTabLayout);
        DialogVideoSettingBinding video = DialogVideoSettingBinding.inflate(activity.getLayoutInflater(), null);
        activity.setContentView(video.getRoot());
        ((MaterialButtonToggleGroup) video.tabGroup).check(R.id.tabAdvanced);
        ShadowLooper.idleMainLooper();
        // Moving up from the first button of the basic preset group lands on the checked advanced
        // tab.
        assertSame(video.tabAdvanced, ((CustomTabLayout) video.root).focusSearch(video.presetBasicGroup.getChildAt(0), View.FOCUS_UP));
    }

    @Test
    public void actionIconsShowTheirDescriptionAsTooltip() {
        DialogActionView view = new DialogActionView(activity(), null);
        view.setContentDescription("Search");
        // The tooltip follows the content description, so setting only the description is enough.
        assertEquals("Search", view.getTooltipText());
    }
}
