/*
 * Resubscribes a source Flowable each time a handler publisher signals. DelayedSubscriber relays
 * source items downstream through a SubscriptionArbiter, so downstream demand carries over from
 * one subscription to the next. Its subclasses call tryEmit to pass a signal to the handler. The
 * handler's output reaches WhenReceiver, whose onNext subscribes the same source again with that
 * DelayedSubscriber. The receiver's subscriber field must be set before its publisher signals.
 */
package unnamed;

import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.SubscriptionArbiter;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.processors.FlowableProcessor;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

// The resubscribing pair behind retryWhen (RxJava keeps its own package-private): the receiver
// subscribes the source again on each signal of the handler's publisher, the subscriber relays the
// source and hands each of its signals to the handler.
public final class SubscriptionSupport {
    private SubscriptionSupport() {
    }

    /**
     * The inherited integer counts pending resubscriptions. Only the caller that lifts it from
     * zero runs the loop. A signal that arrives while source.subscribe is still running is only
     * counted, and the running loop subscribes again instead of nesting calls.
     */
    public static final class WhenReceiver<T, U> extends AtomicInteger implements FlowableSubscriber<Object>, Subscription {
        private static final long serialVersionUID = 1L;
        final Publisher<T> source;
        final AtomicReference<Subscription> upstream = new AtomicReference<Subscription>();
        final AtomicLong requested = new AtomicLong();
        DelayedSubscriber<T, U> subscriber;

        public WhenReceiver(Publisher<T> source) {
            this.source = source;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // Requests made before the handler publisher subscribes are held in requested and
            // passed on once that subscription arrives.
            SubscriptionHelper.deferredSetOnce(upstream, requested, s);
        }

        @Override
        public void onNext(Object t) {
            if (getAndIncrement() == 0) {
                do {
                    // After cancel, upstream holds CANCELLED, so pending resubscriptions are
                    // dropped.
                    if (upstream.get() == SubscriptionHelper.CANCELLED) {
                        return;
                    }
                    source.subscribe(subscriber);
                } while (decrementAndGet() != 0);
            }
        }

        @Override
        public void onError(Throwable t) {
            // Cancelling first stops the current source subscription and this receiver before
            // downstream sees the terminal event.
            subscriber.cancel();
            subscriber.subscriber.onError(t);
        }

        @Override
        public void onComplete() {
            subscriber.cancel();
            subscriber.subscriber.onComplete();
        }

        @Override
        public void request(long n) {
            SubscriptionHelper.deferredRequest(upstream, requested, n);
        }

        @Override
        public void cancel() {
            SubscriptionHelper.cancel(upstream);
        }
    }

    /**
     * Passing false means a new subscription does not cancel the one it replaces. Subclasses
     * supply onError and onComplete.
     */
    public abstract static class DelayedSubscriber<T, U> extends SubscriptionArbiter implements FlowableSubscriber<T> {
        private static final long serialVersionUID = 1L;
        protected final Subscriber<? super T> subscriber;
        protected final FlowableProcessor<U> signaller;
        protected final Subscription upstream;
        /**
         * Items delivered since the last tryEmit.
         */
        private long produced;

        public DelayedSubscriber(Subscriber<? super T> subscriber, FlowableProcessor<U> signaller, Subscription upstream) {
            super(false);
            this.subscriber = subscriber;
            this.signaller = signaller;
            this.upstream = upstream;
        }

        @Override
        public final void onSubscribe(Subscription s) {
            setSubscription(s);
        }

        @Override
        public final void onNext(T t) {
            produced++;
            subscriber.onNext(t);
        }

        // Hands a signal to the handler and asks the receiver for the next resubscription.
        protected final void tryEmit(U signal) {
            // Detaching the finished source keeps later requests from reaching it. Reporting
            // produced lowers the carried demand: with 10 requested and 3 delivered, 7 remain to
            // be requested from the next subscription.
            setSubscription(EmptySubscription.INSTANCE);
            long p = produced;
            if (p != 0L) {
                produced = 0L;
                produced(p);
            }
            // The receiver requests one signal before the handler gets this one, so the handler's
            // answer can reach WhenReceiver.onNext.
            upstream.request(1);
            signaller.onNext(signal);
        }

        @Override
        public final void cancel() {
            super.cancel();
            upstream.cancel();
        }
    }
}
