/*
 * Base for intermediate observers that sit between an upstream source and a downstream Observer
 * and can also serve downstream as a fusable queue. onSubscribe stores the upstream Disposable and
 * keeps it as a QueueDisposable when it is one. It then hands itself to downstream, with
 * beforeDownstream and afterDownstream as hooks around that call. Subclasses share the done flag,
 * use fail for errors thrown in their own callbacks, and use transitiveBoundaryFusion to pass
 * fusion requests on to the upstream queue, while dispose, isEmpty and clear forward upstream.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.fuseable.QueueDisposable;
import io.reactivex.plugins.RxJavaPlugins;

public abstract class BasicFuseableObserver<T, R> implements Observer<T>, QueueDisposable<R> {


    protected final Observer<? super R> downstream;
    /**
     * Set only when upstream's Disposable is also a QueueDisposable; isEmpty and clear read it
     * directly, so they rely on that having happened.
     */
    protected QueueDisposable<T> queue;

    /**
     * Holds the mode upstream granted in transitiveBoundaryFusion and stays 0 when fusion was
     * refused.
     */
    protected int fusionMode;
    protected boolean done;
    protected Disposable upstream;

    public BasicFuseableObserver(Observer<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSubscribe(Disposable d) {
        // validate rejects a second subscription, so the first upstream stays in place.
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            if (d instanceof QueueDisposable) {
                this.queue = (QueueDisposable<T>) d;
            }
            if (beforeDownstream()) {
                this.downstream.onSubscribe(this);
                afterDownstream();
            }
        }
    }

    protected boolean beforeDownstream() {
        return true;
    }

    protected void afterDownstream() {

    }

    @Override
    public void onError(Throwable throwable) {
        if (this.done) {
            RxJavaPlugins.onError(throwable);
        } else {
            this.done = true;
            this.downstream.onError(throwable);
        }
    }

    /**
     * Fatal errors are rethrown first; otherwise upstream is cancelled before reporting, so no
     * further items follow the error.
     */
    protected final void fail(Throwable throwable) {
        Exceptions.throwIfFatal(throwable);
        this.upstream.dispose();
        onError(throwable);
    }

    @Override
    public void onComplete() {
        if (!done) {
            this.done = true;
            this.downstream.onComplete();
        }
    }

    protected final int transitiveBoundaryFusion(int requestedMode) {
        QueueDisposable<T> qd = this.queue;
        // Bit 4 is RxJava's boundary flag, and such requests get 0 without asking upstream. For
        // example, requesting 3 when upstream grants 1 stores fusionMode 1, while requesting 7
        // returns 0.
        if (qd != null && (requestedMode & 4) == 0) {
            int mode = qd.requestFusion(requestedMode);
            if (mode != 0) {
                this.fusionMode = mode;
            }
            return mode;
        }
        return 0;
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
    public boolean isEmpty() {
        return this.queue.isEmpty();
    }

    @Override
    public void clear() {
        this.queue.clear();
    }

    /**
     * Downstream only polls this queue, so both offer forms always throw.
     */
    @Override
    public final boolean offer(R value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final boolean offer(R v1, R v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
