package unnamed;

// The answer a dialog gives its caller: 1 for close or cancel, 2 for confirm.
public interface ResultCallback {
    void onResult(int code);
}
