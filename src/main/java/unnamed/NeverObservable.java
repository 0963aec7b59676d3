package unnamed;

public final class NeverObservable extends ObservableSource2 {

    public static final ObservableSource2 INSTANCE = new NeverObservable();

    private NeverObservable() {
    }

    @Override
    protected void subscribeActual(Result observer) {
        // Hands out EmptySubscribers.NEVER and then never emits any signal.
        observer.onSubscribe(EmptySubscribers.NEVER);
    }
}
