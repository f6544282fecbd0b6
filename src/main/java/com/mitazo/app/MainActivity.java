package com.mitazo.app;

import android.os.Bundle;
import android.view.WindowManager;

import com.getcapacitor.BridgeActivity;
import com.getcapacitor.JSObject;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

public class MainActivity extends BridgeActivity implements PaymentResultWithDataListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // يجب تسجيل الإضافة قبل استدعاء super.onCreate
        registerPlugin(RazorpayPlugin.class);
        super.onCreate(savedInstanceState);

        // منع لقطات الشاشة وتسجيلها
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        );

        // تحميل موارد Razorpay Checkout مسبقاً
        Checkout.preload(getApplicationContext());
    }

    // يتم استدعاؤها عند نجاح الدفع
    @Override
    public void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData) {
        // savedCall is static and set by openCheckout. It is null if no checkout from JavaScript is
        // open, and then the result is dropped.
        if (RazorpayPlugin.savedCall != null) {
            JSObject ret = new JSObject();
            // The ids are read from paymentData, not from the razorpayPaymentId argument, so all
            // three values come from the same object.
            ret.put("razorpay_payment_id", paymentData.getPaymentId());
            ret.put("razorpay_order_id", paymentData.getOrderId());
            ret.put("razorpay_signature", paymentData.getSignature());
            RazorpayPlugin.savedCall.resolve(ret);
            RazorpayPlugin.savedCall.release(getBridge());
            RazorpayPlugin.savedCall = null;
        }
    }

    // يتم استدعاؤها عند فشل الدفع أو إلغائه
    @Override
    public void onPaymentError(int code, String response, PaymentData paymentData) {
        if (RazorpayPlugin.savedCall != null) {
            // Only the raw response text reaches JavaScript. The numeric error code is not passed
            // on.
            RazorpayPlugin.savedCall.reject(response);
            RazorpayPlugin.savedCall.release(getBridge());
            RazorpayPlugin.savedCall = null;
        }
    }
}
