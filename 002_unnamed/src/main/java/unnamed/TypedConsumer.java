/*
 * A consumer whose action on each item is chosen by the byte type fixed at construction. The item
 * must be of the class that case casts to, or a ClassCastException follows. The cases schedule a
 * load, clear a file, cancel tasks, register a spec, store danmaku preferences, pause a download
 * callback or sort EPG lists. Case 27 creates type-28 consumers, so the list in each EPG of a map
 * gets sorted.
 */
package unnamed;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Epg;
import com.tornerix.android.tv.bean.Value;
import com.github.ralmelia.net.Download;
import com.github.ralmelia.utils.Path;
import com.github.ralmelia.utils.Prefers;

import java.io.File;
import java.util.Comparator;
import java.util.Map;
import java.util.function.Consumer;

public final class TypedConsumer implements Consumer {

    public final byte type;

    public TypedConsumer(byte type) {
        this.type = type;
    }

    @Override
    public final void accept(Object obj) {
        byte b = type;
        Object item = obj;
        switch (b) {
            case 0:
                String key = (String) item;
                // Hands a type-0 LoadTask for the key to App.execute.
                App.execute(new LoadTask(key, (byte) 0));
                break;
            case 1:
                File file = (File) item;
                Path.clear(file);
                break;
            // Cases 2, 3, 4 and 6 all cancel the task, passing true.
            case 2:
                ((CancellableTask) item).cancel(true);
                break;
            case 3:
                ((CancellableTask) item).cancel(true);
                break;
            case 4:
                ((CancellableTask) item).cancel(true);
                break;
            case 5:
                DataSpec2 spec = (DataSpec2) item;
                // Stores the spec in SortUtils.items under its own key.
                SortUtils.items.put(spec.key, spec);
                break;
            case 6:
                ((CancellableTask) item).cancel(true);
                break;
            case 7:
                Exception exc = (Exception) item;
                break;
            case 8:
                float offsetY = ((Float) item).floatValue();
                // Float cases clamp the value before storing it: here 0.2 becomes 0.15 and 0.01
                // becomes 0.02. A NaN input passes both Math.max and Math.min unchanged and is
                // stored as NaN.
                Prefers.put("danmaku_projection_offset_y", Math.min(0.15f, Math.max(offsetY, 0.02f)));
                break;
            case 9:
                float projectionTransparency = ((Float) item).floatValue();
                // Clamped to the range 0 through 0.9, the same range used for the other
                // transparency keys.
                Prefers.put("danmaku_projection_transparency", Math.min(0.9f, Math.max(projectionTransparency, 0.0f)));
                break;
            case 10:
                float areaRatio = ((Float) item).floatValue();
                // Kept between 0.1 and 1.0, so the stored ratio is never zero.
                Prefers.put("danmaku_scroll_area_ratio", Math.min(1.0f, Math.max(areaRatio, 0.1f)));
                break;
            case 11:
                boolean textBold = ((Boolean) item).booleanValue();
                // Boolean cases store the value without any check.
                Prefers.put("danmaku_text_bold", textBold);
                break;
            case 12:
                float gapRatio = ((Float) item).floatValue();
                // Example: a gap ratio of 7 is stored as 5.
                Prefers.put("danmaku_scroll_gap_ratio", Math.min(5.0f, Math.max(gapRatio, 0.0f)));
                break;
            case 13:
                float lineSpacing = ((Float) item).floatValue();
                // Values below 1.0 are raised to 1.0, and values above 2.0 are lowered to 2.0.
                Prefers.put("danmaku_line_spacing", Math.min(2.0f, Math.max(lineSpacing, 1.0f)));
                break;
            case 14:
                boolean showScroll = ((Boolean) item).booleanValue();
                Prefers.put("danmaku_show_scroll", showScroll);
                break;
            case 15:
                boolean showSpecial = ((Boolean) item).booleanValue();
                Prefers.put("danmaku_show_special", showSpecial);
                break;
            case 16:
                boolean showTop = ((Boolean) item).booleanValue();
                Prefers.put("danmaku_show_top", showTop);
                break;
            case 17:
                boolean showBottom = ((Boolean) item).booleanValue();
                Prefers.put("danmaku_show_bottom", showBottom);
                break;
            case 18:
                boolean showReverse = ((Boolean) item).booleanValue();
                Prefers.put("danmaku_show_reverse", showReverse);
                break;
            case 19:
                boolean showPositioned = ((Boolean) item).booleanValue();
                Prefers.put("danmaku_show_positioned", showPositioned);
                break;
            case 20:
                boolean showSubtitle = ((Boolean) item).booleanValue();
                Prefers.put("danmaku_show_subtitle", showSubtitle);
                break;
            case 21:
                float textScale = ((Float) item).floatValue();
                // Example: 4.0 is stored as 3.0, and 0.2 is stored as 0.5.
                Prefers.put("danmaku_text_scale", Math.min(3.0f, Math.max(textScale, 0.5f)));
                break;
            case 22:
                float transparency = ((Float) item).floatValue();
                Prefers.put("danmaku_transparency", Math.min(0.9f, Math.max(transparency, 0.0f)));
                break;
            case 23:
                float shadowTransparency = ((Float) item).floatValue();
                Prefers.put("danmaku_shadow_transparency", Math.min(0.9f, Math.max(shadowTransparency, 0.0f)));
                break;
            case 24:
                float strokeWidth = ((Float) item).floatValue();
                // The narrowest range here, 0.05 through 0.3.
                Prefers.put("danmaku_stroke_width_multiplier", Math.min(0.3f, Math.max(strokeWidth, 0.05f)));
                break;
            case 25:
                float offsetX = ((Float) item).floatValue();
                // Uses the same 0.02 to 0.15 range as the vertical offset in case 8.
                Prefers.put("danmaku_projection_offset_x", Math.min(0.15f, Math.max(offsetX, 0.02f)));
                break;
            // Tells the download callback that it is paused.
            case 26:
                ((Download.Callback) item).paused();
                break;
            // Each map value is handed to a new type-28 consumer, so each value must be an Epg.
            case 27:
                ((Map) item).values().forEach(new TypedConsumer((byte) 28));
                break;
            // Sorts the Epg's list in place, ascending, by the long key from a type-1
            // ToLongSelector.
            case 28:
                ((Epg) item).getList().sort(Comparator.comparingLong(new ToLongSelector((byte) 1)));
                break;
            // Any type not listed, such as 29 or a negative byte, lands here and casts the item to
            // Value.
            default:
                ((Value) item).trans();
                break;
        }
    }
}
