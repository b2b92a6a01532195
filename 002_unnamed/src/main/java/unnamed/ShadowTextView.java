/*
 * Adds no behaviour of its own; it only supplies the two-argument constructor that XML inflation
 * needs and passes the attributes on to AppCompatTextView.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

// A text view whose drop shadow its padding keeps from being clipped (SeekHintView sets both).
public final class ShadowTextView extends AppCompatTextView {

    public ShadowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
