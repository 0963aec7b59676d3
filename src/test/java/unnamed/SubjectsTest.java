/*
 * Checks the custom subjects and the cached observable: which terminal signal each replays, and to
 * whom, before and after it terminates.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subscribers.TestSubscriber;

import java.io.IOException;

import org.junit.Test;

public class SubjectsTest {
    @Test
    public void j41_asyncSubjectGivesOnlyTheLastValueAfterCompletion() {
        AsyncSubject<Integer> subject = AsyncSubject.create();
        TestSubscriber<Integer> early = subject.test();
        subject.onNext(1);
        subject.onNext(2);
        // Values are held back until completion; only the last one, 2, is then delivered, to early
        // and late subscribers alike.
        early.assertNoValues().assertNotComplete();
        subject.onComplete();
        early.assertResult(2);
        subject.test().assertResult(2);
        assertTrue(subject.hasValue());
    }

    @Test
    public void j41_asyncSubjectReplaysItsError() {
        AsyncSubject<Integer> subject = AsyncSubject.create();
        subject.onNext(1);
        // An error discards the held value, so late subscribers get only the failure.
        subject.onError(new IOException());
        subject.test().assertFailure(IOException.class);
        assertTrue(subject.hasThrowable());
    }

    @Test
    public void j41_singleSubjectReplaysItsOneTerminalSignal() {
        SingleSubject<String> subject = SingleSubject.create();
        TestObserver<String> early = subject.test();
        subject.onSuccess("a");
        // Only the first terminal signal counts; the second success and the completion are
        // ignored.
        subject.onSuccess("b");
        subject.onComplete();
        early.assertResult("a");
        subject.test().assertResult("a");

        SingleSubject<String> completed = SingleSubject.create();
        // Completing without a value gives subscribers an empty completion.
        completed.onComplete();
        completed.test().assertResult();
        assertTrue(completed.hasCompleted());
    }

    @Test
    public void j41_cachedObservableSubscribesOnceAndReplaysTheFirstItem() {
        int[] subscriptions = {0};
        PublishSubject<Integer> source = PublishSubject.create();
        // The counter counts upstream subscriptions, however many observers subscribe to the
        // cached observable.
        CachedObservable<Integer> cached = new CachedObservable<>(source.doOnSubscribe(d -> subscriptions[0]++));
        TestObserver<Integer> first = cached.test();
        cached.test();
        // A single item ends each observer's result, and a later subscriber is replayed 7 without
        // resubscribing upstream.
        source.onNext(7);
        first.assertResult(7);
        cached.test().assertResult(7);
        assertEquals(1, subscriptions[0]);
    }
}
