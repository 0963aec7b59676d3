package unnamed;

public interface Emitter2<T> extends Emitter<T> {
    boolean isDisposed();

    @MethodMarker
    Emitter2<T> serialize();

    void setCancellable(@NullableMarker ActionCallback actionCallback);

    void setDisposable(@NullableMarker Disposable disposable);

    boolean tryOnError(@MethodMarker Throwable th);
}
