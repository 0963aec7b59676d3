package unnamed;

import androidx.annotation.NonNull;

public interface TaskProvider {

    @NonNull
    Runnable getTask();
}
