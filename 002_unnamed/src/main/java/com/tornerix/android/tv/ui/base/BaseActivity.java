package com.tornerix.android.tv.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

// Base of the app's screens: shows the binding's root, then runs initView, initEvent and initData.
public abstract class BaseActivity extends AppCompatActivity {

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
        setContentView(getBinding().getRoot());
        if (hasSubscriber()) EventBus.getDefault().register(this);
        initView(savedInstanceState);
        initEvent();
        initData(savedInstanceState);
    }

    // EventBus refuses a class without any @Subscribe method.
    private boolean hasSubscriber() {
        for (Method method : getClass().getMethods()) if (method.isAnnotationPresent(Subscribe.class)) return true;
        return false;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
