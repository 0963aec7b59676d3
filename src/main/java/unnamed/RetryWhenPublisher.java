/*
 * Lets a handler decide, from a stream of source errors, how the sequence goes on. For each
 * subscriber, an error processor is handed to the handler, and the Publisher the handler returns
 * is subscribed by a WhenReceiver built around the source. RetryWhenSubscriber stands between
 * source and subscriber: it passes source errors to tryEmit instead of the subscriber and ends
 * everything on source completion. The receiver must know its subscriber before the handler's
 * publisher is subscribed.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.UnicastProcessor;
import io.reactivex.subscribers.SerializedSubscriber;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class RetryWhenPublisher<T> extends UpstreamFlowable<T, T> {

    final Function<? super Flowable<Throwable>, ? extends Publisher<?>> handler;

    public RetryWhenPublisher(Flowable<T> source,
                              Function<? super Flowable<Throwable>, ? extends Publisher<?>> handler) {
        super(source);
        this.handler = handler;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        // Signals can reach the subscriber from both the source and the handler's publisher, so
        // they are serialized.
        SerializedSubscriber<T> serial = new SerializedSubscriber<T>(subscriber);

        // UnicastProcessor accepts a single subscriber, and 8 is only an initial capacity hint.
        // toSerialized lets errors be emitted from more than one thread.
        FlowableProcessor<Throwable> error = UnicastProcessor.<Throwable>create(8).toSerialized();

        Publisher<?> publisher;

        try {
            // A null Publisher is turned into an exception so that it takes the same failure path
            // as a handler that throws.
            publisher = ObjectHelper.requireNonNull(handler.apply(error), "handler returned a null Publisher");
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            // If the handler fails, the subscriber gets an empty subscription and then the error,
            // and the source is never subscribed.
            EmptySubscription.error(ex, subscriber);
            return;
        }

        SubscriptionSupport.WhenReceiver receiver = new SubscriptionSupport.WhenReceiver<>(source);

        // The receiver's subscriber field is assigned here, before publisher.subscribe, so it is
        // already set whenever the publisher first signals the receiver.
        subscriber.onSubscribe(receiver.subscriber = new RetryWhenSubscriber<T>(serial, error, receiver));

        publisher.subscribe(receiver);

        // the initial signal triggers the first subscription to the source
        receiver.onNext(0);
    }

    static final class RetryWhenSubscriber<T> extends SubscriptionSupport.DelayedSubscriber<T, Throwable> {

        private static final long serialVersionUID = -2680129890138081029L;

        RetryWhenSubscriber(Subscriber<? super T> subscriber, FlowableProcessor<Throwable> signaller,
                            Subscription arbiter) {
            super(subscriber, signaller, arbiter);
        }

        @Override
        public void onError(Throwable t) {
            // Source errors do not reach the subscriber directly; they are handed to tryEmit.
            tryEmit(t);
        }

        @Override
        public void onComplete() {
            // Source completion ends the whole sequence: upstream is cancelled before the
            // subscriber is completed.
            upstream.cancel();
            subscriber.onComplete();
        }
    }
}
