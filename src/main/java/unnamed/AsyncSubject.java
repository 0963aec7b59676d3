/*
 * Processor that keeps only the most recent item it receives and hands it to subscribers after
 * completion, or hands them the error instead. Subscribers live in an array that is swapped
 * atomically. onError and onComplete swap in TERMINATED_ARRAY, which both takes the current
 * subscribers for delivery and marks the processor as finished. subscribeActual and the getters
 * test for that array by identity to decide between registering a subscriber and replaying the
 * stored result. value and error are plain fields, written before the swap and read after seeing
 * it.
 */
package unnamed;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.annotations.CheckReturnValue;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.subscriptions.DeferredScalarSubscription;
import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class AsyncSubject<T> extends FlowableProcessor<T> {
    /**
     * Copy-on-write array of live subscribers: add and remove replace the whole array through
     * compareAndSet, so a thread looping over an array it has already read never sees that array
     * change.
     */
    final AtomicReference<AsyncSubject.AsyncSubscriber<T>[]> subscribers = new AtomicReference(EMPTY_ARRAY);
    T value;
    Throwable error;
    static final AsyncSubject.AsyncSubscriber[] EMPTY_ARRAY = new AsyncSubject.AsyncSubscriber[0];
    /**
     * Both this and EMPTY_ARRAY have zero length and are told apart only by reference, so
     * hasSubscribers reports false in either state.
     */
    static final AsyncSubject.AsyncSubscriber[] TERMINATED_ARRAY = new AsyncSubject.AsyncSubscriber[0];

    @CheckReturnValue
    @NonNull
    public static <T> AsyncSubject<T> create() {
        return new AsyncSubject<>();
    }

    AsyncSubject() {
    }

    @Override
    public void onSubscribe(Subscription s) {
        // A further upstream after termination is cancelled at once; otherwise everything is
        // requested with Long.MAX_VALUE, since only the last item is kept and nothing needs
        // buffering.
        if (this.subscribers.get() == TERMINATED_ARRAY) {
            s.cancel();
        } else {
            s.request(9223372036854775807L);
        }

    }

    @Override
    public void onNext(T t) {
        ObjectHelper.requireNonNull(t, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
        // Each item overwrites the previous one, and items after termination are ignored. Example:
        // onNext(1), onNext(2), onComplete delivers only 2.
        if (this.subscribers.get() != TERMINATED_ARRAY) {
            this.value = t;
        }
    }

    @Override
    public void onError(Throwable t) {
        ObjectHelper.requireNonNull(t, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        // A second terminal error has no subscribers left, so it goes to the global RxJavaPlugins
        // handler.
        if (this.subscribers.get() == TERMINATED_ARRAY) {
            RxJavaPlugins.onError(t);
        } else {
            // Clearing value makes hasValue and getValue report nothing after an error.
            this.value = null;
            this.error = t;
            // getAndSet both takes the subscribers to notify and makes later add calls fail, so
            // each subscriber is served either by this loop or by the replay in subscribeActual.
            AsyncSubject.AsyncSubscriber<T>[] array = this.subscribers.getAndSet(TERMINATED_ARRAY);
            int n = array.length;

            for (int i = 0; i < n; ++i) {
                AsyncSubject.AsyncSubscriber<T> as = array[i];
                as.onError(t);
            }

        }
    }

    @Override
    public void onComplete() {
        if (this.subscribers.get() != TERMINATED_ARRAY) {
            // The value is read before the swap; null means no item arrived, so subscribers get a
            // bare completion.
            T v = this.value;
            AsyncSubject.AsyncSubscriber<T>[] array = this.subscribers.getAndSet(TERMINATED_ARRAY);
            if (v == null) {
                int n = array.length;

                for (int i = 0; i < n; ++i) {
                    AsyncSubject.AsyncSubscriber<T> as = array[i];
                    as.onComplete();
                }
            } else {
                int n = array.length;

                for (int i = 0; i < n; ++i) {
                    AsyncSubject.AsyncSubscriber<T> as = array[i];
                    // complete hands the value to the DeferredScalarSubscription, which emits it
                    // and then completes once downstream requests it.
                    as.complete(v);
                }
            }

        }
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> t) {
        AsyncSubject.AsyncSubscriber<T> as = new AsyncSubject.AsyncSubscriber(t, this);
        // onSubscribe runs before registration, so a cancel inside it finds nothing to remove; the
        // isCancelled check after add undoes that registration.
        t.onSubscribe(as);
        if (this.add(as)) {
            if (as.isCancelled()) {
                this.remove(as);
            }
        } else {
            // add failed, so the processor has terminated: replay the stored error, value or bare
            // completion.
            Throwable ex = this.error;
            if (ex != null) {
                t.onError(ex);
            } else {
                T v = this.value;
                if (v != null) {
                    as.complete(v);
                } else {
                    as.onComplete();
                }
            }
        }

    }

    /**
     * Returns false only once terminated; otherwise it appends to a fresh copy and retries until
     * no concurrent change intervened.
     */
    boolean add(AsyncSubject.AsyncSubscriber<T> ps) {
        AsyncSubject.AsyncSubscriber[] current;
        AsyncSubject.AsyncSubscriber[] b;
        do {
            current = this.subscribers.get();
            if (current == TERMINATED_ARRAY) {
                return false;
            }

            int n = current.length;
            b = new AsyncSubject.AsyncSubscriber[n + 1];
            System.arraycopy(current, 0, b, 0, n);
            b[n] = ps;
        } while (!this.subscribers.compareAndSet(current, b));

        return true;
    }

    /**
     * Removes the first entry identical to ps and does nothing on an empty or terminated array or
     * when ps is absent. Example: n = 3, j = 1 copies index 0, then index 2 into slot 1 of a new
     * two-element array.
     */
    void remove(AsyncSubject.AsyncSubscriber<T> ps) {
        AsyncSubject.AsyncSubscriber[] current;
        AsyncSubject.AsyncSubscriber[] b;
        do {
            current = this.subscribers.get();
            int n = current.length;
            if (n == 0) {
                return;
            }

            int j = -1;
            for (int i = 0; i < n; ++i) {
                if (current[i] == ps) {
                    j = i;
                    break;
                }
            }

            if (j < 0) {
                return;
            }

            if (n == 1) {
                // Reuses the shared empty array instead of allocating a new one.
                b = EMPTY_ARRAY;
            } else {
                b = new AsyncSubject.AsyncSubscriber[n - 1];
                System.arraycopy(current, 0, b, 0, j);
                System.arraycopy(current, j + 1, b, j, n - j - 1);
            }
        } while (!this.subscribers.compareAndSet(current, b));

    }

    @Override
    public boolean hasSubscribers() {
        return this.subscribers.get().length != 0;
    }

    @Override
    @Nullable
    public Throwable getThrowable() {
        // The stored error is exposed only after termination; before that this returns null.
        return this.subscribers.get() == TERMINATED_ARRAY ? this.error : null;
    }

    @Override
    public boolean hasThrowable() {
        return this.subscribers.get() == TERMINATED_ARRAY && this.error != null;
    }

    @Override
    public boolean hasComplete() {
        // Completion is told apart from an error by a null error field.
        return this.subscribers.get() == TERMINATED_ARRAY && this.error == null;
    }

    public boolean hasValue() {
        return this.subscribers.get() == TERMINATED_ARRAY && this.value != null;
    }

    @Nullable
    public T getValue() {
        return this.subscribers.get() == TERMINATED_ARRAY ? this.value : null;
    }

    @Deprecated
    public Object[] getValuesArray() {
        // Gives a one-element array holding the value, or an empty array when there is no value or
        // no termination yet.
        T v = this.getValue();
        return v != null ? new Object[]{v} : new Object[0];
    }

    @Deprecated
    public T[] getValues(T[] array) {
        T v = this.getValue();
        if (v == null) {
            if (array.length != 0) {
                array[0] = null;
            }
        } else {
            if (array.length == 0) {
                array = Arrays.copyOf(array, 1);
            }

            array[0] = v;
            if (array.length != 1) {
                array[1] = null;
            }
        }

        return array;
    }

    /**
     * Per-subscriber subscription whose cancel also removes it from the subject, so later terminal
     * loops skip it.
     */
    static final class AsyncSubscriber<T> extends DeferredScalarSubscription<T> {
        private static final long serialVersionUID = 5629876084736248016L;
        final AsyncSubject<T> subject;

        AsyncSubscriber(Subscriber<? super T> actual, AsyncSubject<T> subject) {
            super(actual);
            this.subject = subject;
        }

        @Override
        public void cancel() {
            if (super.tryCancel()) {
                this.subject.remove(this);
            }

        }

        /**
         * A completion without a value goes downstream only if not cancelled.
         */
        void onComplete() {
            if (!this.isCancelled()) {
                this.downstream.onComplete();
            }

        }

        void onError(Throwable t) {
            // An error arriving after cancellation is routed to RxJavaPlugins rather than dropped.
            if (this.isCancelled()) {
                RxJavaPlugins.onError(t);
            } else {
                this.downstream.onError(t);
            }

        }
    }
}
