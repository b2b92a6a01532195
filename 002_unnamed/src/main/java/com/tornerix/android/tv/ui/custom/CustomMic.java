/*
 * An AppCompatImageView with only the constructors that code and XML inflation need; it adds no
 * behaviour of its own.
 */
package com.tornerix.android.tv.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

// The voice-input button of the search layout (LayoutBinding variant 0).
public class CustomMic extends AppCompatImageView {

    public CustomMic(Context context) {
        super(context);
    }

    public CustomMic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
