package unnamed;

public interface StrictSubscriber<T> extends Subscriber2<T> {
    @Override
    void onSubscribe(@NonNull Subscription s);
}
