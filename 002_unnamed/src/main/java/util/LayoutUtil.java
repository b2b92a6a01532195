package util;

import android.content.Context;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.bean.Style;

import unnamed.ResourceUtil;

// Cover sizes of the VOD grids, which hold the covers a row that the Size setting picks, with 8dp gaps.
public final class LayoutUtil {

    // Covers a row for the Size setting (select_size: Small, Default, Large, Extra large): 5, 4, 3 or 2.
    public static int getColumn() {
        return 5 - Prefers.getInt("size", 1);
    }

    // {width, height} of one cover of the style.
    public static int[] getSize(Context context, Style style) {
        int space = ResourceUtil.dpToPx(context, 8);
        int column = getColumn();
        int width = (context.getResources().getDisplayMetrics().widthPixels - space * (column + 1)) / column;
        return new int[]{width, (int) (width * style.getRatio())};
    }
}
