/*
 * Combines several publishers by position: the n-th output is the zipper applied to the n-th item
 * of every source. subscribeActual collects the sources and creates a ZipCoordinator, which holds
 * one ZipInner per source and a row of current values. Every inner signal and every downstream
 * request calls drain, which fills the row and emits while demand lasts. Each inner buffers up to
 * bufferSize items and asks its source for more in batches. The output ends as soon as any source
 * is finished and empty; an error ends it at once unless delayErrors is set, in which case errors
 * wait until that point.
 */
package unnamed;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Flowable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.QueueSubscription;
import io.reactivex.internal.fuseable.SimpleQueue;
import io.reactivex.internal.queue.SpscArrayQueue;
import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.internal.util.BackpressureHelper;
import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class ZipPublisher<T, R> extends Flowable<R> {
    final Publisher<? extends T>[] sources;
    /**
     * This is used only when the sources array is null.
     */
    final Iterable<? extends Publisher<? extends T>> sourcesIterable;
    final Function<? super Object[], ? extends R> zipper;
    final int bufferSize;
    final boolean delayErrors;

    public ZipPublisher(Publisher<? extends T>[] sources, Iterable<? extends Publisher<? extends T>> sourcesIterable, Function<? super Object[], ? extends R> zipper, int bufferSize, boolean delayErrors) {
        this.sources = sources;
        this.sourcesIterable = sourcesIterable;
        this.zipper = zipper;
        this.bufferSize = bufferSize;
        this.delayErrors = delayErrors;
    }

    @Override
    public void subscribeActual(Subscriber<? super R> s) {
        Publisher<? extends T>[] sources = this.sources;
        int count;
        if (sources == null) {
            // The array starts with 8 slots and grows by a quarter whenever it is full: 8, 10, 12,
            // 15, 18.
            sources = new Publisher[8];
            count = 0;

            for(Publisher<? extends T> p : this.sourcesIterable) {
                if (count == sources.length) {
                    Publisher<? extends T>[] b = new Publisher[count + (count >> 2)];
                    System.arraycopy(sources, 0, b, 0, count);
                    sources = b;
                }

                sources[count++] = p;
            }
        } else {
            count = sources.length;
        }

        if (count == 0) {
            // With no sources, the subscriber completes at once and the zipper is never called.
            EmptySubscription.complete(s);
        } else {
            ZipPublisher.ZipCoordinator<T, R> coordinator = new ZipPublisher.ZipCoordinator<>(s, this.zipper, count, this.bufferSize, this.delayErrors);
            // The downstream gets the coordinator before any source is subscribed, so its request
            // is recorded before items arrive.
            s.onSubscribe(coordinator);
            // count is passed because a grown array can have unused trailing slots.
            coordinator.subscribe(sources, count);
        }
    }

    /**
     * The inherited integer counts pending drain requests, so only one thread runs the drain loop
     * at a time.
     */
    static final class ZipCoordinator<T, R> extends AtomicInteger implements Subscription {
        private static final long serialVersionUID = -2434867452883857743L;
        final Subscriber<? super R> downstream;
        final ZipPublisher.ZipInner<T, R>[] subscribers;
        /**
         * Holds one pending value per source; a null slot still needs an item.
         */
        final Object[] row;
        final Function<? super Object[], ? extends R> zipper;
        final boolean delayErrors;
        /**
         * Holds downstream demand not yet met.
         */
        final AtomicLong requested;
        volatile boolean cancelled;
        /**
         * Collects errors from every source; terminate hands them out once.
         */
        final AtomicThrowable errors = new AtomicThrowable();

        ZipCoordinator(Subscriber<? super R> actual, Function<? super Object[], ? extends R> zipper, int n, int prefetch, boolean delayErrors) {
            this.downstream = actual;
            this.zipper = zipper;
            this.delayErrors = delayErrors;
            ZipInner<T, R>[] as = new ZipInner[n];

            for (int i = 0; i < n; i++) {
                as[i] = new ZipInner<T, R>(this, prefetch);
            }

            this.row = new Object[n];
            this.subscribers = as;
            this.requested = new AtomicLong();
        }

        void subscribe(Publisher<? extends T>[] sources, int n) {
            ZipInner<T, R>[] a = this.subscribers;

            // Stops subscribing once cancelled or, without delayErrors, once an earlier source has
            // already failed during its own subscribe.
            for (int i = 0; i < n && !this.cancelled; i++) {
                if (!this.delayErrors && this.errors.get() != null) {
                    return;
                }
                sources[i].subscribe(a[i]);
            }

        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                // The add caps at Long.MAX_VALUE, which means unbounded demand.
                BackpressureHelper.add(this.requested, n);
                this.drain();
            }
        }

        @Override
        public void cancel() {
            if (!this.cancelled) {
                this.cancelled = true;
                this.cancelAll();
            }
        }

        void innerError(ZipPublisher.ZipInner<T, R> inner, Throwable e) {
            // addThrowable fails once the errors have been terminated, and then the error goes to
            // the global RxJavaPlugins handler. Marking the inner done lets drain end the stream
            // when that inner's queue runs dry, which is how delayed errors are delivered.
            if (this.errors.addThrowable(e)) {
                inner.done = true;
                this.drain();
            } else {
                RxJavaPlugins.onError(e);
            }
        }

        void cancelAll() {
            ZipPublisher.ZipInner<T, R>[] a = this.subscribers;

            for(ZipPublisher.ZipInner<T, R> inner : a) {
                inner.cancel();
            }

        }

        void drain() {
            // Only the call that moves the counter from 0 runs the loop; later calls just raise
            // the counter so the loop runs another pass.
            if (this.getAndIncrement() != 0) {
                return;
            }
            Subscriber<? super R> a = this.downstream;
            ZipPublisher.ZipInner<T, R>[] qs = this.subscribers;
            int n = qs.length;
            Object[] vs = this.row;
            int missed = 1;

            do {
                long r = this.requested.get();
                long emitted = 0L;

                while (r != emitted) {
                    if (this.cancelled) {
                        return;
                    }

                    if (!this.delayErrors && this.errors.get() != null) {
                        this.cancelAll();
                        a.onError(this.errors.terminate());
                        return;
                    }

                    boolean empty = false;

                    for (int j = 0; j < n; ++j) {
                        ZipPublisher.ZipInner<T, R> inner = qs[j];
                        // Only empty slots are polled; values already taken on an earlier pass
                        // stay in the row until a full row forms.
                        if (vs[j] == null) {
                            try {
                                // done is read before polling, so null from the poll together with
                                // done means the source is truly exhausted and no item was missed.
                                boolean d = inner.done;
                                SimpleQueue<T> q = inner.queue;
                                Object v = q != null ? q.poll() : null;
                                boolean sourceEmpty = v == null;
                                // One exhausted source means no further full row can form, so
                                // every source is cancelled. The result is an error if any was
                                // stored, otherwise completion.
                                if (d && sourceEmpty) {
                                    this.cancelAll();
                                    if (this.errors.get() != null) {
                                        a.onError(this.errors.terminate());
                                    } else {
                                        a.onComplete();
                                    }

                                    return;
                                }

                                if (!sourceEmpty) {
                                    vs[j] = v;
                                    continue;
                                }
                            } catch (Throwable ex) {
                                Exceptions.throwIfFatal(ex);
                                this.errors.addThrowable(ex);
                                // When poll fails under delayErrors, the error is stored and the
                                // slot is treated as empty.
                                if (!this.delayErrors) {
                                    this.cancelAll();
                                    a.onError(this.errors.terminate());
                                    return;
                                }
                            }
                            empty = true;
                        }
                    }

                    // A missing value in any slot means no full row is ready, so emission stops
                    // until another signal arrives.
                    if (empty) {
                        break;
                    }

                    R v;
                    try {
                        // The zipper gets a copy because the row is cleared and reused right
                        // after.
                        v = ObjectHelper.requireNonNull(this.zipper.apply(vs.clone()), "The zipper returned a null value");
                    } catch (Throwable ex) {
                        Exceptions.throwIfFatal(ex);
                        this.cancelAll();
                        this.errors.addThrowable(ex);
                        a.onError(this.errors.terminate());
                        return;
                    }

                    a.onNext(v);
                    ++emitted;
                    Arrays.fill(vs, null);
                }

                // Even with demand used up, the slots are still filled and checked for exhausted
                // sources. Example: after request(1) on two one-item sources, the row is emitted,
                // then this pass finds both sources done and empty and completes without another
                // request.
                if (r == emitted) {
                    if (this.cancelled) {
                        return;
                    }

                    if (!this.delayErrors && this.errors.get() != null) {
                        this.cancelAll();
                        a.onError(this.errors.terminate());
                        return;
                    }

                    for (int j = 0; j < n; ++j) {
                        ZipPublisher.ZipInner<T, R> inner = qs[j];
                        if (vs[j] == null) {
                            try {
                                boolean d = inner.done;
                                SimpleQueue<T> q = inner.queue;
                                Object v = q != null ? q.poll() : null;
                                boolean empty = v == null;
                                if (d && empty) {
                                    this.cancelAll();
                                    if (this.errors.get() != null) {
                                        a.onError(this.errors.terminate());
                                    } else {
                                        a.onComplete();
                                    }

                                    return;
                                }

                                if (!empty) {
                                    vs[j] = v;
                                }
                            } catch (Throwable ex) {
                                Exceptions.throwIfFatal(ex);
                                this.errors.addThrowable(ex);
                                if (!this.delayErrors) {
                                    this.cancelAll();
                                    a.onError(this.errors.terminate());
                                    return;
                                }
                            }
                        }
                    }
                }

                if (emitted != 0L) {
                    // Each inner gave one item per emitted row, so each is told the same count and
                    // can ask its source for more.
                    for (ZipInner<T, R> inner : qs) {
                        inner.request(emitted);
                    }

                    // Unbounded demand is never decremented.
                    if (r != Long.MAX_VALUE) {
                        this.requested.addAndGet(-emitted);
                    }
                }

                // If signals arrived during the pass, the counter is still above zero and the loop
                // runs again.
                missed = this.addAndGet(-missed);
            } while (missed != 0);
        }
    }

    /**
     * Subscriber for one source; the AtomicReference holds that source's Subscription and is set
     * only once.
     */
    static final class ZipInner<T, R> extends AtomicReference<Subscription> implements Subscription, StrictSubscriber<T> {
        private static final long serialVersionUID = -4627193790118206028L;
        final ZipPublisher.ZipCoordinator<T, R> parent;
        final int prefetch;
        /**
         * This is the replenish threshold, three quarters of prefetch; for example, prefetch 128
         * gives 96.
         */
        final int limit;
        long produced;
        /**
         * 0 means no fusion, 1 means synchronous fusion and 2 means asynchronous fusion.
         */
        int sourceMode;
        volatile boolean done;
        SimpleQueue<T> queue;

        ZipInner(ZipPublisher.ZipCoordinator<T, R> parent, int prefetch) {
            this.parent = parent;
            this.prefetch = prefetch;
            this.limit = prefetch - (prefetch >> 2);
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.setOnce(this, s)) {
                if (s instanceof QueueSubscription) {
                    QueueSubscription<T> f = (QueueSubscription)s;
                    // 7 requests any fusion mode together with the thread-boundary flag.
                    int m = f.requestFusion(7);
                    // In synchronous mode the queue already holds every item and returns null at
                    // the end, so done is set at once and no request is ever made.
                    if (m == 1) {
                        this.sourceMode = m;
                        this.queue = f;
                        this.done = true;
                        this.parent.drain();
                        return;
                    }

                    // In asynchronous mode the source fills its own queue and onNext only signals
                    // that an item is there; prefetch is still requested.
                    if (m == 2) {
                        this.sourceMode = m;
                        this.queue = f;
                        s.request((long)this.prefetch);
                        return;
                    }
                }

                // Without fusion, items are copied into a bounded queue sized to prefetch, which
                // matches the amount requested.
                this.queue = new SpscArrayQueue<>(this.prefetch);
                s.request((long)this.prefetch);
            }

        }

        @Override
        public void onNext(T t) {
            // In asynchronous mode the item is already in the fused queue, so nothing is offered.
            if (this.sourceMode != 2) {
                this.queue.offer(t);
            }

            this.parent.drain();
        }

        @Override
        public void onError(Throwable t) {
            this.parent.innerError(this, t);
        }

        @Override
        public void onComplete() {
            this.done = true;
            this.parent.drain();
        }

        @Override
        public void request(long n) {
            // Consumed counts pile up until they reach limit, then are requested together. Example
            // with limit 96: 40 consumed gives produced 40; 60 more gives 100, so 100 is requested
            // and produced resets to 0.
            if (this.sourceMode != 1) {
                long p = this.produced + n;
                if (p >= (long)this.limit) {
                    this.produced = 0L;
                    ((Subscription)this.get()).request(p);
                } else {
                    this.produced = p;
                }
            }

        }

        @Override
        public void cancel() {
            // This cancels the current subscription and marks the reference as cancelled, so a
            // subscription that arrives later is cancelled too.
            SubscriptionHelper.cancel(this);
        }
    }
}
