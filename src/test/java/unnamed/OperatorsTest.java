/*
 * Tests the custom RxJava 2 operators, subjects' helpers and disposables against small sources,
 * using test observers to check each one's exact signals. Each test builds an operator directly
 * around a standard source and asserts its values, completion or failure, and for take-until and
 * the disposables also who stays subscribed or disposed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.CompletableSubject;
import io.reactivex.subscribers.TestSubscriber;

import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.reactivestreams.Publisher;

public class OperatorsTest {
    @Test
    public void j42_elementAtGivesTheElementTheDefaultOrNoSuchElement() {
        // Index 1 of 1, 2, 3 is 2; an index of 5 on a one-item source gives the default 9, and
        // with a null default it fails with NoSuchElementException.
        new ElementAtObservable<>(Observable.just(1, 2, 3), 1, null).test().assertResult(2);
        new ElementAtObservable<>(Observable.just(1), 5, 9).test().assertResult(9);
        new ElementAtObservable<>(Observable.just(1), 5, null).test().assertFailure(NoSuchElementException.class);
    }

    @Test
    public void j42_subscribeOnRunsTheSubscriptionOnANewThread() throws Exception {
        String[] thread = new String[1];
        Observable<Integer> source = Observable.fromCallable(() -> {
            thread[0] = Thread.currentThread().getName();
            return 1;
        });
        // Waits up to five seconds, so the callable has recorded its thread name before the
        // assertion reads it.
        new ObservableSubscribeOn<>(source, new NewThreadScheduler()).test().await(5, TimeUnit.SECONDS);
        assertTrue(thread[0].startsWith("RxNewThreadScheduler"));
    }

    @Test
    public void j42_retryPredicateCompletesOnAnAcceptedErrorAndFailsOnAnother() {
        // The source emits 1 and then fails with IOException, so each case below sees the 1 before
        // the error is judged.
        Observable<Integer> failing = Observable.just(1).concatWith(Observable.error(new IOException()));
        // An error the predicate accepts ends the stream normally after the 1; a rejected one is
        // passed on as the failure.
        new RetryPredicateObservable<>(failing, e -> e instanceof IOException).test().assertResult(1);
        new RetryPredicateObservable<>(failing, e -> false).test().assertFailure(IOException.class, 1);
        new RetryPredicateObservable<>(failing, e -> { throw new IllegalStateException(); }).test()
                .assertFailure(io.reactivex.exceptions.CompositeException.class, 1);
    }

    @Test
    public void j42_retryWhenResubscribesUntilTheHandlerStops() {
        AtomicInteger subscriptions = new AtomicInteger();
        Flowable<Integer> failing = Flowable.defer(() -> {
            subscriptions.incrementAndGet();
            return Flowable.error(new IOException());
        });
        TestSubscriber<Integer> ts = new RetryWhenPublisher<Integer>(failing, errors -> errors.take(2)).test();
        ts.assertResult();
        // With the handler taking two errors, the source is subscribed twice in all and the result
        // completes with no items.
        assertEquals(2, subscriptions.get());
        new RetryWhenPublisher<Integer>(failing, errors -> errors.flatMap(e -> Flowable.error(e))).test()
                .assertFailure(IOException.class);
    }

    @Test
    public void j42_takeUntilCompletesWhenTheOtherCompletesAndCancelsTheSource() {
        CompletableSubject source = CompletableSubject.create();
        CompletableSubject other = CompletableSubject.create();
        TestObserver<Void> to = new TakeUntilObservable(source, other).test();
        // The source must be subscribed while the other is still pending; after the other
        // completes, the result completes and the source loses its observer.
        assertTrue(source.hasObservers());
        other.onComplete();
        to.assertResult();
        assertFalse(source.hasObservers());

        CompletableSubject other2 = CompletableSubject.create();
        new TakeUntilObservable(Completable.complete(), other2).test().assertResult();
        // When the source completes first, the other is unsubscribed as well.
        assertFalse(other2.hasObservers());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void j42_zipPairsItemsInOrderAndEndsWithTheShortest() {
        Publisher<Integer>[] sources = new Publisher[]{Flowable.just(1, 2, 3), Flowable.just(10, 20)};
        new ZipPublisher<Integer, Integer>(sources, null, a -> (Integer) a[0] + (Integer) a[1], 8, false).test()
                .assertResult(11, 22);
        // With no sources the zip completes at once, and an error from any source fails it.
        new ZipPublisher<Integer, Integer>(new Publisher[0], null, a -> 0, 8, false).test().assertResult();
        Publisher<Integer>[] failing = new Publisher[]{Flowable.just(1), Flowable.error(new IOException())};
        new ZipPublisher<Integer, Integer>(failing, null, a -> 0, 8, false).test().assertFailure(IOException.class);
    }

    @Test
    public void j42_neverSignalsNothing() {
        NeverObservable.INSTANCE.test().assertSubscribed().assertNoErrors().assertNotComplete();
    }

    @Test
    public void j42_atomicDisposableDisposesWhatItHolds() {
        Disposable first = Disposables.empty();
        Disposable second = Disposables.empty();
        AtomicDisposable holder = new AtomicDisposable(first);
        // update disposes the previous holder content (first); replace below swaps in a new one
        // without disposing second.
        assertTrue(holder.update(second));
        assertTrue(first.isDisposed());
        holder.replace(Disposables.empty());
        assertFalse(second.isDisposed());
        holder.dispose();
        assertTrue(holder.isDisposed());
        Disposable late = Disposables.empty();
        // After the holder is disposed, update refuses the new disposable and disposes it at once.
        assertFalse(holder.update(late));
        assertTrue(late.isDisposed());
    }

    @Test
    public void j42_basicFuseableObserverRelaysTerminalSignalsOnce() {
        TestObserver<Integer> downstream = new TestObserver<>();
        // The subclass doubles each item; with fusion refused via NONE, poll is never the path
        // items take, so both items and completion reach downstream exactly once.
        BasicFuseableObserver<Integer, Integer> mapper = new BasicFuseableObserver<Integer, Integer>(downstream) {
            @Override
            public void onNext(Integer t) {
                downstream.onNext(t * 2);
            }

            @Override
            public int requestFusion(int mode) {
                return NONE;
            }

            @Override
            public Integer poll() {
                return null;
            }
        };
        Observable.just(1, 2).subscribe(mapper);
        downstream.assertResult(2, 4);
    }
}
