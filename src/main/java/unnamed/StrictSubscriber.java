/*
 * Subscriber subtype that only re-declares onSubscribe with a non-null annotation on its
 * Subscription parameter.
 */
package unnamed;

import androidx.annotation.NonNull;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public interface StrictSubscriber<T> extends Subscriber<T> {
    @Override
    void onSubscribe(@NonNull Subscription s);
}
