package unnamed;

import java.util.List;

// A list answer of the service manager.
public class ServiceInfoResult<T> {
    public final List<T> list;

    public ServiceInfoResult(List<T> list) {
        this.list = list;
    }
}
