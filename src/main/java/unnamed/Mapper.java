package unnamed;

public interface Mapper<T, R> {

    @NonNull
    R apply(@NonNull AbstractObservable<T> observable);
}
