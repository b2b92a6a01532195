/*
 * Common base for the app's screens. onCreate shows the binding root, registers with EventBus and
 * calls the three init hooks in a fixed order. The theme colour is read from the preferences on
 * each pass. tint walks the view tree to recolour buttons, and showFocus lays a translucent
 * overlay on the focused view. Passes run at every onStart and on each ThemeChangeEvent;
 * buttonTints keeps each button's first tint so that turning the colour off can restore it.
 */
package com.tornerix.android.tv.ui.base;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;
import java.util.WeakHashMap;

import com.github.ralmelia.utils.Prefers;

import unnamed.ThemeChangeEvent;

// Base of the app's screens: shows the binding's root, then runs initView, initEvent and initData; the theme colour
// tints its buttons and focused items.
public abstract class BaseActivity extends AppCompatActivity {

    // The buttons' own tints, given back when the theme colour is off.
    private final Map<View, ColorStateList> buttonTints = new WeakHashMap<>();

    protected abstract ViewBinding getBinding();

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initEvent() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getBinding is called once, before initView, so subclasses can create views there and use
        // them in initView.
        setContentView(getBinding().getRoot());
        // Paired with the unregister in onDestroy. The EventBus library requires the class to have
        // at least one @Subscribe method, which onThemeChange provides.
        EventBus.getDefault().register(this);
        initView(savedInstanceState);
        initEvent();
        initData(savedInstanceState);
        // The global listener receives the old and the new focus on every focus move in the
        // window.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(this::showFocus);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Repeated at every start because tint only reaches the views present at that moment, so
        // buttons added since the last pass get coloured here.
        applyThemeColor();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThemeChange(ThemeChangeEvent event) {
        applyThemeColor();
    }

    // Pref theme_color: -1 off (the theme's own colours), 0 auto (the wallpaper's wall_color), else the picked colour.
    private static int themeColor() {
        int color = Prefers.getInt("theme_color", -1);
        // For example, theme_color 0 with wall_color 0xFF3366CC gives 0xFF3366CC. If wall_color
        // was never stored, the result is -1, so auto behaves as off.
        return color == 0 ? Prefers.getInt("wall_color", -1) : color;
    }

    private void applyThemeColor() {
        tint(getWindow().getDecorView(), themeColor());
        // Passing the current focus as both old and new clears its overlay and redraws it in the
        // new colour, or leaves it cleared when the colour is off.
        showFocus(getCurrentFocus(), getCurrentFocus());
    }

    private void tint(View view, int color) {
        if (view instanceof Button) {
            // Recorded only on the first visit, so later passes never replace the button's own
            // tint with a theme tint. Weak keys let destroyed buttons be dropped.
            if (!buttonTints.containsKey(view)) buttonTints.put(view, view.getBackgroundTintList());
            view.setBackgroundTintList(color == -1 ? buttonTints.get(view) : ColorStateList.valueOf(color));
        } else if (view instanceof ViewGroup) {
            // Depth-first over every child; views that are neither buttons nor groups are left
            // alone.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tint(((ViewGroup) view).getChildAt(i), color);
        }
    }

    // A focused item other than a button or a field shows the theme colour over itself.
    private void showFocus(View old, View now) {
        int color = themeColor();
        // Cleared even when the colour is off, so switching the theme off removes a leftover
        // overlay. TextView also covers buttons and edit fields.
        if (old != null && !(old instanceof TextView)) old.setForeground(null);
        // Keeps the RGB and forces alpha 0x60: 0xFF3366CC becomes 0x603366CC, about 38% opaque, so
        // the item stays visible under it.
        if (now != null && !(now instanceof TextView) && color != -1) now.setForeground(new ColorDrawable(color & 0x00FFFFFF | 0x60000000));
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the activity is torn down, so no theme event reaches a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
