/*
 * Opens a Razorpay checkout for a JavaScript call and leaves the result to MainActivity's payment
 * callbacks. The call is stored in a static field and kept alive, so those callbacks can resolve
 * or reject it after this method returns and then clear the field.
 */
package com.mitazo.app;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.razorpay.Checkout;

import org.json.JSONObject;

@CapacitorPlugin(name = "RazorpayPlugin")
public class RazorpayPlugin extends Plugin {

    /**
     * Holds only the latest call, so a second openCheckout before the first finishes overwrites
     * it.
     */
    public static PluginCall savedCall;

    @PluginMethod
    public void openCheckout(PluginCall call) {
        savedCall = call;
        // Without keep-alive, the call could not be settled later from the payment callbacks.
        call.setKeepAlive(true);

        getActivity().runOnUiThread(() -> {
            try {
                String apiKey = call.getString("key");
                
                // A null or empty key rejects at once and clears savedCall, so no later callback
                // touches this call.
                if (apiKey == null || apiKey.isEmpty()) {
                    call.reject("Razorpay Key is missing!");
                    call.release(getBridge());
                    savedCall = null;
                    return;
                }

                Checkout checkout = new Checkout();
                checkout.setKeyID(apiKey);

                JSONObject options = new JSONObject();
                options.put("name", call.getString("name", "Demo Merchant"));
                options.put("description", call.getString("description", ""));
                options.put("order_id", call.getString("order_id", ""));
                options.put("currency", "INR"); // العملة ثابتة
                
                // المبلغ المُرسل من جهة JavaScript
                options.put("amount", call.getString("amount", "0")); 

                JSONObject prefill = new JSONObject();
                prefill.put("email", call.getString("email", ""));
                prefill.put("contact", call.getString("contact", ""));
                options.put("prefill", prefill);

                JSONObject theme = new JSONObject();
                theme.put("color", call.getString("theme_color", "#3b82f6"));
                options.put("theme", theme);

                // فتح نافذة الدفع
                checkout.open(getActivity(), options);

            } catch (Exception e) {
                // Exceptions from building options or opening checkout reject with their message
                // and get the same cleanup.
                call.reject("Error in Java Plugin: " + e.getMessage());
                call.release(getBridge());
                savedCall = null;
            }
        });
    }
}
