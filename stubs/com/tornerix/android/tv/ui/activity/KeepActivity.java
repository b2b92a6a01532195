// Compile-only target of ActivityCallback2 kind 1 (a favourite opened after its config loads): the favourites
// screen exists nowhere in the repo and nothing starts it, so nothing builds that kind. It has no members of its
// own; not in the manifest. The data area's screen, when written, replaces it.
package com.tornerix.android.tv.ui.activity;

import androidx.viewbinding.ViewBinding;

import com.tornerix.android.tv.ui.base.BaseActivity;

public class KeepActivity extends BaseActivity {
    @Override
    protected ViewBinding getBinding() {
        return null;
    }
}
