/*
 * An AppCompatEditText with just the code and XML constructors; it changes nothing about editing
 * or input.
 */
package com.tornerix.android.tv.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

// The keyword field of the search layout (LayoutBinding variant 0).
public class CustomSearchView extends AppCompatEditText {

    public CustomSearchView(Context context) {
        super(context);
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
