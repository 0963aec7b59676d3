/*
 * A Maybe that is also a MaybeObserver: the first terminal signal it receives (success, error or
 * completion) goes to every current subscriber and is replayed to every later one. Subscribers
 * live in a copy-on-write array swapped by compare-and-set; terminating swaps in the TERMINATED
 * sentinel with getAndSet, so each subscriber is either in the snapshot that gets the signal or
 * fails add and replays it. once allows a single termination, and value or error is written before
 * TERMINATED is published, which is why the getters check for TERMINATED before reading them.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

public final class SingleSubject<T> extends Maybe<T> implements MaybeObserver<T> {

    @CheckResult
    @NonNull
    public static <T> SingleSubject<T> create() {
        return new SingleSubject<T>();
    }

    /**
     * A second onSuccess or onComplete is ignored; a second onError goes to RxJavaPlugins.
     */
    final AtomicBoolean once;

    final AtomicReference<SubjectDisposable<T>[]> observers;

    /**
     * EMPTY and TERMINATED are distinct zero-length arrays, so states are told apart by identity
     * and hasObservers is false in both.
     */
    @SuppressWarnings("rawtypes")
    static final SubjectDisposable[] EMPTY = new SubjectDisposable[0];

    @SuppressWarnings("rawtypes")
    static final SubjectDisposable[] TERMINATED = new SubjectDisposable[0];

    T value;

    Throwable error;

    SingleSubject() {
        this.once = new AtomicBoolean();
        this.observers = new AtomicReference<SubjectDisposable<T>[]>(EMPTY);
    }

    /**
     * Disposes the upstream only after termination; otherwise the Disposable is not kept.
     */
    @Override
    public void onSubscribe(Disposable d) {
        if (observers.get() == TERMINATED) {
            d.dispose();
        }
    }

    @Override
    public void onSuccess(T t) {
        // Null is rejected before once is set, so the subject can still terminate afterwards.
        ObjectHelper.requireNonNull(t, "onSuccess called with null. Null values are generally not allowed in 2.x operators and sources.");
        if (once.compareAndSet(false, true)) {
            value = t;
            for (SubjectDisposable<T> w : observers.getAndSet(TERMINATED)) {
                w.downstream.onSuccess(t);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        ObjectHelper.requireNonNull(e, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        if (once.compareAndSet(false, true)) {
            error = e;
            for (SubjectDisposable<T> w : observers.getAndSet(TERMINATED)) {
                w.downstream.onError(e);
            }
        } else {
            RxJavaPlugins.onError(e);
        }
    }

    @Override
    public void onComplete() {
        if (once.compareAndSet(false, true)) {
            for (SubjectDisposable<T> w : observers.getAndSet(TERMINATED)) {
                w.downstream.onComplete();
            }
        }
    }

    /**
     * onSubscribe comes first so the observer may dispose synchronously; if it did so while being
     * added it is removed again. When add fails, the stored error, else the value, else completion
     * is replayed.
     */
    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        SubjectDisposable<T> rs = new SubjectDisposable<T>(observer, this);
        observer.onSubscribe(rs);
        if (add(rs)) {
            if (rs.isDisposed()) {
                remove(rs);
            }
        } else {
            Throwable ex = error;
            if (ex != null) {
                observer.onError(ex);
            } else {
                T v = value;
                if (v == null) {
                    observer.onComplete();
                } else {
                    observer.onSuccess(v);
                }
            }
        }
    }

    /**
     * Retries until the appended copy is installed; returns false only once TERMINATED.
     */
    boolean add(SubjectDisposable<T> rs) {
        for (;;) {
            SubjectDisposable<T>[] a = observers.get();
            if (a == TERMINATED) {
                return false;
            }
            int len = a.length;
            @SuppressWarnings("unchecked")
            SubjectDisposable<T>[] b = new SubjectDisposable[len + 1];
            System.arraycopy(a, 0, b, 0, len);
            b[len] = rs;
            if (observers.compareAndSet(a, b)) {
                return true;
            }
        }
    }

    /**
     * Leaves the array unchanged when it is empty, including TERMINATED, or lacks the subscriber;
     * removing the last one reuses EMPTY. Example: length 3 and index 1 copies element 0, then
     * element 2 into slot 1.
     */
    @SuppressWarnings("unchecked")
    void remove(SubjectDisposable<T> rs) {
        for (;;) {
            SubjectDisposable<T>[] a = observers.get();
            int len = a.length;
            if (len == 0) {
                return;
            }
            int j = -1;
            for (int i = 0; i < len; i++) {
                if (a[i] == rs) {
                    j = i;
                    break;
                }
            }

            if (j < 0) {
                return;
            }
            SubjectDisposable<T>[] b;
            if (len == 1) {
                b = EMPTY;
            } else {
                b = new SubjectDisposable[len - 1];
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, len - j - 1);
            }
            if (observers.compareAndSet(a, b)) {
                return;
            }
        }
    }

    /**
     * Null before termination and after an error or completion.
     */
    @Nullable
    public T getValue() {
        if (observers.get() == TERMINATED) {
            return value;
        }
        return null;
    }

    public boolean hasValue() {
        return observers.get() == TERMINATED && value != null;
    }

    @Nullable
    public Throwable getThrowable() {
        if (observers.get() == TERMINATED) {
            return error;
        }
        return null;
    }

    public boolean hasThrowable() {
        return observers.get() == TERMINATED && error != null;
    }

    public boolean hasCompleted() {
        return observers.get() == TERMINATED && value == null && error == null;
    }

    public boolean hasObservers() {
        return observers.get().length != 0;
    }

    int observerCount() {
        return observers.get().length;
    }

    /**
     * dispose clears the parent reference atomically, so only the first call removes the
     * subscriber; isDisposed then reports true.
     */
    static final class SubjectDisposable<T> extends AtomicReference<SingleSubject<T>> implements Disposable {

        private static final long serialVersionUID = -7650903191002190468L;

        final MaybeObserver<? super T> downstream;

        SubjectDisposable(MaybeObserver<? super T> downstream, SingleSubject<T> parent) {
            this.downstream = downstream;
            lazySet(parent);
        }

        @Override
        public void dispose() {
            SingleSubject<T> p = getAndSet(null);
            if (p != null) {
                p.remove(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return get() == null;
        }
    }
}
