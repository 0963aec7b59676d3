/*
 * Runs the order request on a new background thread and posts the outcome to the main looper.
 * There the callback gets the order serialized by Gson, or onFailure when the server call returned
 * null.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.solrolor.lib.BeautyApi;
import com.solrolor.lib.bean.OrderInfoResponse;

// Asks the server for an order of the chosen price option and hands it to the callback on the main thread.
public class OrderQuery {
    /**
     * Cleared when a query starts and set when the server call returns, before the callback runs.
     * volatile makes the change visible across threads. With overlapping queries, the flag
     * reflects whichever thread wrote it last.
     */
    public static volatile boolean orderDone;

    public static void queryOrder(Context context, final int orderId, final OrderCallback callback) {
        orderDone = false;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A blocking network call, so it runs off the main thread.
                final OrderInfoResponse order = BeautyApi.saveOrder(orderId);
                orderDone = true;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (order == null) {
                            callback.onFailure();
                        } else {
                            callback.onSuccess(new Gson().toJson(order));
                        }
                    }
                });
            }
        }).start();
    }
}
