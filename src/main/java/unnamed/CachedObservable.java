/*
 * Observable that subscribes to its source at most once, on the first subscriber still active
 * after registering, and shares the first result with every subscriber. It is also the Observer of
 * that source: the first onNext caches the item and completes all current subscribers with it,
 * while onError and onComplete cache the outcome and terminate them. Each terminal path swaps in
 * TERMINATED_ARRAY. After that, subscribeActual replays the cached error, item or bare completion
 * to newcomers instead of registering them.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class CachedObservable<T> extends Observable<T> implements Observer<T> {
    /**
     * Holds the source until the first subscription; getAndSet(null) lets only one caller
     * subscribe to it.
     */
    final AtomicReference<ObservableSource<T>> source;
    final AtomicReference<CachedObservable.CacheSubscriber<T>[]> observers;
    T value;
    Throwable error;
    static final CachedObservable.CacheSubscriber[] EMPTY_ARRAY = new CachedObservable.CacheSubscriber[0];
    static final CachedObservable.CacheSubscriber[] TERMINATED_ARRAY = new CachedObservable.CacheSubscriber[0];

    public CachedObservable(ObservableSource<T> source) {
        this.source = new AtomicReference(source);
        this.observers = new AtomicReference(EMPTY_ARRAY);
    }

    /**
     * The upstream Disposable is not kept, so nothing in this class can dispose the source.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    protected void subscribeActual(Observer<? super T> t) {
        CachedObservable.CacheSubscriber<T> consumer = new CachedObservable.CacheSubscriber(t, this);
        t.onSubscribe(consumer);
        if (this.add(consumer)) {
            // Disposed inside onSubscribe: undo the registration and do not trigger the source for
            // this subscriber.
            if (consumer.isDisposed()) {
                this.remove(consumer);
            } else {
                ObservableSource<T> src = this.source.getAndSet(null);
                if (src != null) {
                    src.subscribe(this);
                }

            }
        } else {
            // Terminated already: a subscriber disposed in onSubscribe gets nothing, and others
            // get the replay.
            if (!consumer.isDisposed()) {
                Throwable ex = this.error;
                if (ex != null) {
                    t.onError(ex);
                } else {
                    T v = this.value;
                    if (v != null) {
                        t.onNext(v);
                        t.onComplete();
                    } else {
                        t.onComplete();
                    }
                }
            }

        }
    }

    @Override
    public void onNext(T t) {
        // Stored before getAndSet, so a subscriber that sees TERMINATED_ARRAY also sees this
        // value. Only the first item reaches subscribers; a following onComplete finds an empty
        // array and notifies nobody.
        this.value = t;
        CachedObservable.CacheSubscriber<T>[] array = this.observers.getAndSet(TERMINATED_ARRAY);
        int n = array.length;

        for (int i = 0; i < n; ++i) {
            CachedObservable.CacheSubscriber<T> consumer = array[i];
            if (!consumer.isDisposed()) {
                consumer.observer.onNext(t);
                consumer.observer.onComplete();
            }
        }

    }

    @Override
    public void onError(Throwable e) {
        this.error = e;
        CachedObservable.CacheSubscriber<T>[] array = this.observers.getAndSet(TERMINATED_ARRAY);
        int n = array.length;

        for (int i = 0; i < n; ++i) {
            CachedObservable.CacheSubscriber<T> consumer = array[i];
            if (!consumer.isDisposed()) {
                consumer.observer.onError(e);
            }
        }

    }

    @Override
    public void onComplete() {
        // Reaching here without an item means the source completed empty, and late subscribers
        // then get only onComplete.
        CachedObservable.CacheSubscriber<T>[] array = this.observers.getAndSet(TERMINATED_ARRAY);
        int n = array.length;

        for (int i = 0; i < n; ++i) {
            CachedObservable.CacheSubscriber<T> consumer = array[i];
            if (!consumer.isDisposed()) {
                consumer.observer.onComplete();
            }
        }

    }

    /**
     * Returns false once terminated; otherwise it appends via a copy and compareAndSet, retrying
     * on contention.
     */
    boolean add(CachedObservable.CacheSubscriber<T> p) {
        CachedObservable.CacheSubscriber[] current;
        CachedObservable.CacheSubscriber[] b;
        do {
            current = this.observers.get();
            if (current == TERMINATED_ARRAY) {
                return false;
            }

            int n = current.length;
            b = new CachedObservable.CacheSubscriber[n + 1];
            System.arraycopy(current, 0, b, 0, n);
            b[n] = p;
        } while (!this.observers.compareAndSet(current, b));

        return true;
    }

    /**
     * Removes the first identical entry; the n == 0 check covers both the empty and the terminated
     * array.
     */
    void remove(CachedObservable.CacheSubscriber<T> p) {
        CachedObservable.CacheSubscriber[] current;
        CachedObservable.CacheSubscriber[] b;
        do {
            current = this.observers.get();
            int n = current.length;
            if (n == 0) {
                return;
            }

            int j = -1;
            for (int i = 0; i < n; ++i) {
                if (current[i] == p) {
                    j = i;
                    break;
                }
            }

            if (j < 0) {
                return;
            }

            if (n == 1) {
                b = EMPTY_ARRAY;
            } else {
                b = new CachedObservable.CacheSubscriber[n - 1];
                System.arraycopy(current, 0, b, 0, j);
                System.arraycopy(current, j + 1, b, j, n - j - 1);
            }
        } while (!this.observers.compareAndSet(current, b));

    }

    /**
     * The atomic parent reference doubles as the disposed flag: null means disposed.
     */
    static final class CacheSubscriber<T> extends AtomicReference<CachedObservable<T>> implements Disposable {
        private static final long serialVersionUID = -5791853038359966195L;
        final Observer<? super T> observer;

        CacheSubscriber(Observer<? super T> observer, CachedObservable<T> state) {
            super(state);
            this.observer = observer;
        }

        @Override
        public boolean isDisposed() {
            return this.get() == null;
        }

        @Override
        public void dispose() {
            // getAndSet makes dispose idempotent: only the first call sees the parent and removes
            // itself.
            CachedObservable<T> parent = (CachedObservable) this.getAndSet(null);
            if (parent != null) {
                parent.remove(this);
            }

        }
    }
}
