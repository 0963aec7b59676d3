package unnamed;

public interface TwoArgPredicate<T1, T2> {
    boolean test(@MethodMarker T1 t1, @MethodMarker T2 t2);
}
