package unnamed;

import androidx.annotation.NonNull;
import io.reactivex.Observable;

public interface Mapper<T, R> {

    @NonNull
    R apply(@NonNull Observable<T> observable);
}
