package com.tornerix.android.tv.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The decode settings screen, which PlayerSettingClickListener action 4 starts; what it holds is not
 * known, and no settings row starts it yet.
 */
public class SettingDecodeActivity extends AppCompatActivity {
}
