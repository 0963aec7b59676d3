package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NewThreadScheduler extends Scheduler {
    private static final String THREAD_NAME = "RxNewThreadScheduler";

    private static final String PRIORITY_PROPERTY_KEY = "rx2.newthread-priority";

    private static final NamedThreadFactory DEFAULT_FACTORY;
    static {
        int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, Integer.getInteger(PRIORITY_PROPERTY_KEY, Thread.NORM_PRIORITY)));
        DEFAULT_FACTORY = new NamedThreadFactory(THREAD_NAME, priority);
    }

    final ThreadFactory factory;

    public NewThreadScheduler() {
        this(DEFAULT_FACTORY);
    }

    public NewThreadScheduler(ThreadFactory factory) {
        this.factory = factory;
    }

    @Override
    @MethodMarker
    public Worker createWorker() {
        return new NewThreadWorker(factory);
    }
}
