/*
 * Draws a checkbox as a rounded track with a round thumb, always measured at 50 by 30 dp. The
 * thumb's place comes from thumbPosition, running from 0 at the left to 1 at the right, and the
 * colors come from trackColor and thumbColor. setChecked writes these fields only while the view
 * is not attached to a window.
 */
package com.tornerix.android.tv.ui.custom;

import checklisteners.CheckedChangeListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class CustomSwitch extends AppCompatCheckBox {
    public static final int DEFAULT = 0;
    // No initializers on the three drawing fields: the super constructor's setChecked has set them
    // from the XML state already.
    public float thumbPosition;
    public ValueAnimator animator;
    public final Paint trackPaint;
    public final Paint thumbPaint;
    public final RectF trackRect;
    public final RectF thumbRect;
    public int trackColor; // 关闭时灰色
    public int thumbColor;

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With no button drawable, onDraw is the only visual.
        setButtonDrawable(null); // 隐藏默认样式
        
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackRect = new RectF();
        thumbRect = new RectF();

        // 点击事件监听
        setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();
        final float radius = height / 2f;

        // 绘制轨道
        trackRect.set(0, 0, width, height);
        trackPaint.setColor(trackColor);
        canvas.drawRoundRect(trackRect, radius, radius, trackPaint);

        // 绘制圆形滑块
        final float padding = getResources().getDisplayMetrics().density * 4;
        final float diameter = height - padding * 2;
        // Thumb travel is the width minus the diameter and both paddings. For example, at density
        // 2 the view is 100 by 60 px, padding is 8, diameter 44 and travel 40, so a thumbPosition
        // of 1 places the thumb from 48 to 92.
        final float left = padding + (width - diameter - padding * 2) * thumbPosition;
        
        thumbRect.set(left, padding, left + diameter, padding + diameter);
        thumbPaint.setColor(thumbColor);
        canvas.drawOval(thumbRect, thumbPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final float density = getResources().getDisplayMetrics().density;
        // The measure specs are ignored, and the int cast truncates, so density 1.5 gives 75 by 45
        // px.
        setMeasuredDimension(
            (int)(50 * density),
            (int)(30 * density)
        );
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // While the view is attached, this method leaves the three drawing fields unchanged.
        if (!isAttachedToWindow()) {
            thumbPosition = checked ? 1f : 0f;
            trackColor = checked ? 0xFFFFEB3B : 0xFF555555;  // 选中后黄色
            thumbColor = checked ? 0xFF000000 : 0xFFFFFFFF;  // 圆点选中黑色
        }
    }
}
