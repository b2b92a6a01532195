/*
 * Consumer that passes a value to its delegate only while an AtomicInteger still equals the number
 * captured at construction, so values that arrive after the counter has moved on are dropped. The
 * type byte picks the mode: 0 reads the counter held in target, 1 does the same for throwables,
 * and any other value reads the token of a ControlsBinding and forwards a Result to a
 * ResultConsumer4.
 */
package unnamed;

import com.tornerix.android.tv.bean.Result;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public final class FilteredConsumer implements Consumer {
    public final byte type;

    public final Object target;
    public final int expectedValue;
    public final Consumer delegate;

    public FilteredConsumer(Object target, int expectedValue, 
            Consumer delegate, byte type) {
        this.type = type;
        this.target = target;
        this.expectedValue = expectedValue;
        this.delegate = delegate;
    }

    // Forwards only while the counter still holds the expected value.
    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0: {
                // With expectedValue 3 and a counter already bumped to 4, this call does nothing.
                if (((AtomicInteger) this.target).get() != this.expectedValue) {
                    return;
                }
                this.delegate.accept(obj);
                return;
            }
            case 1: {
                AtomicInteger atomicInteger = (AtomicInteger) this.target;
                Throwable throwable = (Throwable) obj;
                // Cancellations are dropped even when the counter still matches.
                if (throwable instanceof CancellationException) return;
                if (atomicInteger.get() == this.expectedValue) {
                    this.delegate.accept(throwable);
                }
                return;
            }
            default: {
                // In this mode the target, the delegate and the value must be these types, or the
                // casts throw ClassCastException; the token must hold an AtomicInteger.
                ControlsBinding controlsBinding = (ControlsBinding)target;
                ResultConsumer4 resultConsumer4 = (ResultConsumer4)delegate;
                Result result = (Result)obj;
                if (((AtomicInteger)controlsBinding.token).get() != this.expectedValue) return;
                resultConsumer4.accept(result);
                return;
            }
        }
    }
}
