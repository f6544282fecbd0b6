// Stand-in for Razorpay's Checkout SDK, which is not served whole here and takes real payments.
package com.razorpay;

public class PaymentData {
    String paymentId, orderId, signature;

    public String getPaymentId() {
        return paymentId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSignature() {
        return signature;
    }
}
