// Stand-in for Razorpay's Checkout SDK, which is not served whole here and takes real payments.
// open() shows no page and answers at once: unpaid, unless a test called answerPaidNext.
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import org.json.JSONException;
import org.json.JSONObject;

public class Checkout {
    private static PaymentData paidNext;
    private String key;

    /**
     * This is empty here, while Razorpay's preload fetches checkout resources ahead of open().
     */
    public static void preload(Context context) {}

    /** For tests only: the next open() answers paid with these ids and the options' order_id. */
    public static void answerPaidNext(String paymentId, String signature) {
        paidNext = new PaymentData();
        paidNext.paymentId = paymentId;
        paidNext.signature = signature;
    }

    public void setKeyID(String key) {
        this.key = key;
    }

    public void open(Activity activity, JSONObject options) throws JSONException {
        PaymentResultWithDataListener listener = (PaymentResultWithDataListener) activity;
        PaymentData paid = paidNext;
        paidNext = null;
        if (paid == null) {
            JSONObject response = new JSONObject().put("error", "No payment was made").put("key", key);
            listener.onPaymentError(0, response.put("options", options).toString(), new PaymentData());
        } else {
            paid.orderId = options.optString("order_id");
            listener.onPaymentSuccess(paid.paymentId, paid);
        }
    }
}
