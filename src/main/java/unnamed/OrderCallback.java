/*
 * Receives the order as JSON text on success, or a call with no data on failure.
 */
package unnamed;

public interface OrderCallback {
    void onSuccess(String orderInfo);

    void onFailure();
}
