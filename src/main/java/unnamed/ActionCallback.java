package unnamed;

public interface ActionCallback {
    void call();
}
