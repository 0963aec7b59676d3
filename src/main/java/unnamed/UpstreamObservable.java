package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

// An Observable that works on one upstream source (RxJava keeps its own such base package-private).
public abstract class UpstreamObservable<T, U> extends Observable<U> {
    protected final ObservableSource<T> source;

    public UpstreamObservable(ObservableSource<T> source) {
        this.source = source;
    }
}
