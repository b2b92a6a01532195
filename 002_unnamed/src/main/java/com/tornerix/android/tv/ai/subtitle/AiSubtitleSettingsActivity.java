package com.tornerix.android.tv.ai.subtitle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The AI-subtitle settings screen (subtitles area), with only what PlayerSettingClickListener action 5
 * names: the class it starts and the option texts it reads. No settings row starts it yet.
 */
public class AiSubtitleSettingsActivity extends AppCompatActivity {
    public static final String[] OPTIONS = new String[0];
}
