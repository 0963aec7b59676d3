// Billing stand-in for the payment app that takes the money (WeChat or Alipay), which can't be had
// here. It answers every payment unpaid, in the result format ResultParser reads; only a test's own
// call to setNextPaymentPaid lets one payment through.
package payment;

import android.app.Activity;

public class PaymentProvider {
    private static boolean nextPaid;

    public static synchronized void setNextPaymentPaid(boolean paid) {
        nextPaid = paid;
    }

    public static synchronized String pay(Activity activity, String orderInfo) {
        boolean paid = nextPaid;
        nextPaid = false;
        return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "}" : "resultStatus={6001};memo={};result={}";
    }
}
