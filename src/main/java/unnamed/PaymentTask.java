/*
 * Runs a payment on a background thread and reports the outcome once. The provider's raw result is
 * parsed into a map, and the server is asked, with uid and token, whether the order is paid only
 * when the status equals the SUCCEEDED code. The callback then runs on the activity's UI thread,
 * with onSuccess only for a payment the server confirms.
 */
package unnamed;

import android.app.Activity;

import com.solrolor.lib.BeautyApi;
import com.solrolor.lib.bean.GetIsPayResponse;

import java.util.Map;

import payment.PaymentProvider;

// Hands an order to the payment provider, then asks the server whether it was paid.
public class PaymentTask {
    private final Activity activity;
    private final String uid;
    private final String token;
    private final String orderInfo;
    private final Callback callback;

    private PaymentTask(Activity activity, String uid, String token, String orderInfo, Callback callback) {
        this.activity = activity;
        this.uid = uid;
        this.token = token;
        this.orderInfo = orderInfo;
        this.callback = callback;
    }

    public static PaymentTask create(Activity activity, String uid, String token, String orderInfo, Callback callback) {
        return new PaymentTask(activity, uid, token, orderInfo, callback);
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = ResultParser.parse(new Tracker("PaymentTask"), PaymentProvider.pay(activity, orderInfo));
                boolean paid = false;
                // The status is compared as text: SUCCEEDED's 9000 becomes "9000", so a status of
                // "6001" or a missing key leaves paid false and skips the server call.
                if (String.valueOf(ResultStatus.SUCCEEDED.getCode()).equals(result.get(ResultParser.KEY_RESULT_STATUS))) {
                    GetIsPayResponse answer = BeautyApi.getIsPay(uid, token, result.get(ResultParser.KEY_RESULT));
                    // A null answer or any ispay other than 1 counts as not paid.
                    paid = answer != null && answer.getIspay() == 1;
                }
                // Copied into a final local so the UI-thread Runnable can capture it.
                final boolean succeeded = paid;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (succeeded) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        }).start();
    }

    public interface Callback {
        void onSuccess();

        void onFailure();
    }
}
