/*
 * Checks through Robolectric that the launched activity sets FLAG_SECURE on its window, registers
 * RazorpayPlugin, and answers the page's openCheckout call correctly. Each checkout test posts the
 * call with RunApp.call and then parses the JavaScript the bridge evaluated back. The argument of
 * that JavaScript is the JSON result. Checkout answers unpaid unless answerPaidNext was called
 * just before, so only the paid test arms it.
 */
package com.mitazo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets a freshly launched
     * activity.
     */
    private final MainActivity activity = RunApp.launch();

    /** Makes the page's call and returns what window.Capacitor.fromNative receives. */
    private JSONObject answer(String options) throws Exception {
        RunApp.call(activity, new JSONObject(options));
        String js = RunApp.answer(activity);
        // Keeps the text between the first '(' and the last ')', so a call such as
        // fromNative({...}) yields just the {...} object.
        return new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
    }

    @Test
    public void startBlocksScreenshotsAndRegistersThePlugin() {
        assertTrue(RunApp.secure(activity));
        assertTrue(RunApp.registered(activity));
    }

    @Test
    public void unpaidCheckoutIsRejectedWithTheOptionsAsBuilt() throws Exception {
        JSONObject answer = answer("{key:'rzp_1',amount:'49900',order_id:'order_1',email:'a@b.in',contact:'98',currency:'USD'}");
        // The error message is itself JSON, made by Checkout.open from its key and the options it
        // was handed.
        JSONObject response = new JSONObject(answer.getJSONObject("error").getString("message"));
        assertEquals("No payment was made", response.getString("error"));
        assertEquals("rzp_1", response.getString("key"));
        // Expects the options as the plugin builds them, not as the page sent them: currency
        // becomes INR although USD was passed, and name, theme and prefill are added.
        assertEquals(new JSONObject("{name:'Demo Merchant',description:'',order_id:'order_1',currency:'INR',amount:'49900',"
            + "prefill:{email:'a@b.in',contact:'98'},theme:{color:'#3b82f6'}}").toString(), response.getJSONObject("options").toString());
    }

    @Test
    public void missingOrEmptyKeyIsRejected() throws Exception {
        // An absent key and an empty key must give the same rejection.
        assertEquals("Razorpay Key is missing!", answer("{amount:'100'}").getJSONObject("error").getString("message"));
        assertEquals("Razorpay Key is missing!", answer("{key:''}").getJSONObject("error").getString("message"));
    }

    @Test
    public void paidCheckoutResolvesWithThePaymentData() throws Exception {
        // Must run before the call, because the next open() consumes the armed answer and resets
        // it.
        Checkout.answerPaidNext("pay_1", "sig_1");
        JSONObject data = answer("{key:'rzp_1',order_id:'order_1'}").getJSONObject("data");
        assertEquals("pay_1", data.getString("razorpay_payment_id"));
        // The order id is not armed; Checkout copies it from the options' order_id.
        assertEquals("order_1", data.getString("razorpay_order_id"));
        assertEquals("sig_1", data.getString("razorpay_signature"));
    }

    @Test
    public void resultsWithoutACheckoutAreDropped() {
        // With no saved call pending, the test passes only if neither callback throws.
        RazorpayPlugin.savedCall = null;
        activity.onPaymentSuccess("pay_1", new PaymentData());
        activity.onPaymentError(0, "cancelled", new PaymentData());
    }
}
