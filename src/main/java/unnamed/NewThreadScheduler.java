/*
 * A scheduler whose every worker is a NewThreadWorker built from one thread factory, so each
 * worker runs its tasks on a new thread from that factory. A factory can be given to the
 * constructor, or all instances share a default one named by THREAD_NAME.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import androidx.annotation.NonNull;
import io.reactivex.Scheduler;
import io.reactivex.Scheduler.Worker;
import io.reactivex.internal.schedulers.NewThreadWorker;
import io.reactivex.internal.schedulers.RxThreadFactory;

public final class NewThreadScheduler extends Scheduler {
    private static final String THREAD_NAME = "RxNewThreadScheduler";

    private static final String PRIORITY_PROPERTY_KEY = "rx2.newthread-priority";

    private static final RxThreadFactory DEFAULT_FACTORY;
    static {
        // Integer.getInteger falls back to NORM_PRIORITY (5) when the property is unset or not a
        // number, and the value is clamped to 1..10; for example, 15 becomes min(10, 15) = 10 and
        // 0 becomes max(1, 0) = 1.
        int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, Integer.getInteger(PRIORITY_PROPERTY_KEY, Thread.NORM_PRIORITY)));
        DEFAULT_FACTORY = new RxThreadFactory(THREAD_NAME, priority);
    }

    final ThreadFactory factory;

    public NewThreadScheduler() {
        this(DEFAULT_FACTORY);
    }

    public NewThreadScheduler(ThreadFactory factory) {
        this.factory = factory;
    }

    @Override
    @NonNull
    public Worker createWorker() {
        return new NewThreadWorker(factory);
    }
}
