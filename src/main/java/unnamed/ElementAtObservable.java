/*
 * Turns an ObservableSource into a Single that emits the item at a zero-based index. Each
 * subscription wraps the Single observer in an ElementAtSubscriber. That subscriber counts items
 * and succeeds with the one at the index, disposing upstream. If the source completes first, it
 * falls back to the default value or to a NoSuchElementException. fuseToObservable gives the
 * equivalent Observable operator built from the same source, index and default.
 */
package unnamed;

import java.util.NoSuchElementException;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.fuseable.FuseToObservable;
import io.reactivex.internal.operators.observable.ObservableElementAt;
import io.reactivex.plugins.RxJavaPlugins;

public final class ElementAtObservable<T> extends Single<T> implements FuseToObservable<T> {

    final ObservableSource<T> source;

    final long index;

    final T defaultValue;

    public ElementAtObservable(ObservableSource<T> source,
            long index, T defaultValue) {
        this.source = source;
        this.index = index;
        this.defaultValue = defaultValue;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(new ElementAtSubscriber<T>(observer, index, defaultValue));
    }

    @Override
    public Observable<T> fuseToObservable() {
        return RxJavaPlugins.onAssembly(new ObservableElementAt<T>(source, index, defaultValue, true));
    }

    static final class ElementAtSubscriber<T> implements Observer<T>, Disposable {

        final T defaultItem;

        final SingleObserver<? super T> downstream;

        /**
         * Number of items skipped so far, which is also the index of the next item to arrive.
         */
        long count;

        boolean done;

        Disposable upstream;

        final long targetIndex;

        ElementAtSubscriber(SingleObserver<? super T> downstream,
                long targetIndex,
                T defaultItem) {
            this.downstream = downstream;
            this.targetIndex = targetIndex;
            this.defaultItem = defaultItem;
        }

        @Override
        public void onSubscribe(Disposable s) {
            if (DisposableHelper.validate(this.upstream, s)) {
                this.upstream = s;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void onNext(T t) {
            if (!done) {
                long c = this.count;
                // With targetIndex 2, items a, b and c arrive with count 0, 1 and 2, so c is
                // emitted; done then blocks any later onNext or onComplete from signalling again.
                if (c == targetIndex) {
                    this.done = true;
                    // Upstream is disposed before success so the source stops producing items that
                    // would only be ignored.
                    this.upstream.dispose();
                    downstream.onSuccess(t);
                } else {
                    this.count = c + 1;
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            // An error after success or completion can no longer reach the Single, so it goes to
            // the global handler.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;
                T v = this.defaultItem;
                // A null default makes the index required: a source with fewer than index+1 items
                // ends in NoSuchElementException.
                if (v != null) {
                    downstream.onSuccess(v);
                } else {
                    downstream.onError(new NoSuchElementException());
                }
            }
        }
    }
}
