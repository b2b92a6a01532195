package util;

import android.content.Context;

import com.tornerix.android.tv.bean.Style;

import unnamed.ResourceUtil;

// Cover sizes of the VOD grids, which hold four covers a row with 8dp gaps.
public final class LayoutUtil {

    // {width, height} of one cover of the style.
    public static int[] getSize(Context context, Style style) {
        int space = ResourceUtil.dpToPx(context, 8);
        int width = (context.getResources().getDisplayMetrics().widthPixels - space * 5) / 4;
        return new int[]{width, (int) (width * style.getRatio())};
    }
}
