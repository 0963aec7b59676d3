package unnamed;

public interface TaskProvider {

    @NonNull
    Runnable getTask();
}
