package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import io.reactivex.Emitter;
import io.reactivex.disposables.Disposable;

public interface Emitter2<T> extends Emitter<T> {
    boolean isDisposed();

    @NonNull
    Emitter2<T> serialize();

    void setCancellable(@Nullable ActionCallback actionCallback);

    void setDisposable(@Nullable Disposable disposable);

    boolean tryOnError(@NonNull Throwable th);
}
