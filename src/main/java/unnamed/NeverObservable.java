/*
 * A Completable singleton that never terminates: each subscriber receives EmptyDisposable.NEVER
 * through onSubscribe and then no further signal.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class NeverObservable extends Completable {

    public static final Completable INSTANCE = new NeverObservable();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private NeverObservable() {
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        // Hands out EmptyDisposable.NEVER and then never emits any signal.
        observer.onSubscribe(EmptyDisposable.NEVER);
    }
}
