/*
 * Every touch goes to the consumer; returning false leaves the event to the view's own handling,
 * such as clicks.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import java.util.function.Consumer;

// Kind 1: hands a view's touch events to a consumer without taking them.
public final class TouchWrapper implements View.OnTouchListener {
    public final byte kind;
    public final Consumer consumer;

    public TouchWrapper(byte kind, Consumer consumer) {
        this.kind = kind;
        this.consumer = consumer;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onTouch(View v, MotionEvent event) {
        consumer.accept(event);
        return false;
    }
}
