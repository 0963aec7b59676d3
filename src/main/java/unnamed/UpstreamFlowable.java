package unnamed;

import io.reactivex.Flowable;

// A Flowable that works on one upstream source (RxJava keeps its own such base package-private).
public abstract class UpstreamFlowable<T, R> extends Flowable<R> {
    protected final Flowable<T> source;

    public UpstreamFlowable(Flowable<T> source) {
        this.source = source;
    }
}
