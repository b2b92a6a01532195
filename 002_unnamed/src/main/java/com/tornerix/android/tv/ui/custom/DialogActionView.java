/*
 * Image view whose tooltip always shows its content description. The tooltip is set once from the
 * inflated description and again on every later setContentDescription call.
 */
package com.tornerix.android.tv.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.TooltipCompat;

public final class DialogActionView extends AppCompatImageView {

    public DialogActionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TooltipCompat.setTooltipText(this, getContentDescription());
    }

    @Override
    public void setContentDescription(@Nullable CharSequence contentDescription) {
        super.setContentDescription(contentDescription);
        // Passing null here also clears the tooltip.
        TooltipCompat.setTooltipText(this, contentDescription);
    }
}
