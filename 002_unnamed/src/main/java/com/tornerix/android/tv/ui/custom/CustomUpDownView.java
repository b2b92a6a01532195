/*
 * A MaterialTextView subclass with only the two constructors for code and XML use; it keeps all of
 * the text view's behaviour.
 */
package com.tornerix.android.tv.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textview.MaterialTextView;

// A focusable text control of an action row (the cast screen's speed); it shows the text it is set.
public class CustomUpDownView extends MaterialTextView {

    public CustomUpDownView(Context context) {
        super(context);
    }

    public CustomUpDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
