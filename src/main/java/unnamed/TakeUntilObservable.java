/*
 * A Completable that mirrors source but ends early when other terminates. One shared once flag
 * decides which side wins: the winner disposes the other side and forwards its signal, with
 * other's completion becoming downstream completion, and disposing downstream also sets the flag
 * so later signals are dropped. Errors that lose the race go to RxJavaPlugins.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

public final class TakeUntilObservable extends Completable {

    final Completable source;
    final CompletableSource other;
    public TakeUntilObservable(Completable source, CompletableSource other) {
        this.source = source;
        this.other = other;
    }

    /**
     * other is subscribed before source, so if other terminates synchronously the parent is
     * already disposed and DisposableHelper.set disposes source's Disposable as soon as it
     * arrives.
     */
    @Override
    protected void subscribeActual(CompletableObserver observer) {
        TakeUntilMainObserver parent = new TakeUntilMainObserver(observer);
        observer.onSubscribe(parent);

        other.subscribe(parent.otherObserver);
        source.subscribe(parent);
    }

    /**
     * Serves both as the downstream's Disposable and as the holder of source's Disposable, while
     * otherObserver holds other's.
     */
    static final class TakeUntilMainObserver extends AtomicReference<Disposable> implements CompletableObserver, Disposable {

        private static final long serialVersionUID = 3533011714830024923L;
        final CompletableObserver downstream;

        final OtherObserver otherObserver;

        final AtomicBoolean once;

        TakeUntilMainObserver(CompletableObserver downstream) {
            this.downstream = downstream;
            this.otherObserver = new OtherObserver(this);
            this.once = new AtomicBoolean();
        }

        /**
         * Both upstreams are disposed only on the first call, which also marks the operator
         * finished.
         */
        @Override
        public void dispose() {
            if (once.compareAndSet(false, true)) {
                DisposableHelper.dispose(this);
                DisposableHelper.dispose(otherObserver);
            }
        }

        @Override
        public boolean isDisposed() {
            return once.get();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // If already disposed, set disposes the incoming Disposable at once.
            DisposableHelper.set(this, d);
        }

        /**
         * other is disposed before the signal is forwarded.
         */
        @Override
        public void onComplete() {
            if (once.compareAndSet(false, true)) {
                DisposableHelper.dispose(otherObserver);
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (once.compareAndSet(false, true)) {
                DisposableHelper.dispose(otherObserver);
                downstream.onError(e);
            } else {
                RxJavaPlugins.onError(e);
            }
        }

        /**
         * other completing ends the stream: source is disposed and downstream completes.
         */
        void otherComplete() {
            if (once.compareAndSet(false, true)) {
                DisposableHelper.dispose(this);
                downstream.onComplete();
            }
        }

        void otherError(Throwable e) {
            if (once.compareAndSet(false, true)) {
                DisposableHelper.dispose(this);
                downstream.onError(e);
            } else {
                RxJavaPlugins.onError(e);
            }
        }

        /**
         * Kept as its own AtomicReference so other's Disposable can be disposed apart from
         * source's; every signal is forwarded to the parent.
         */
        static final class OtherObserver extends AtomicReference<Disposable> implements CompletableObserver {

            private static final long serialVersionUID = 5176264485428790318L;

            final TakeUntilMainObserver parent;

            OtherObserver(TakeUntilMainObserver parent) {
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Disposable d) {
                DisposableHelper.set(this, d);
            }

            @Override
            public void onComplete() {
                parent.otherComplete();
            }

            @Override
            public void onError(Throwable e) {
                parent.otherError(e);
            }
        }
    }
}
