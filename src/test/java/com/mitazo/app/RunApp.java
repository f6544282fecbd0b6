/*
 * Provides helpers that MainActivityTest shares, plus a runnable test that prints results. launch
 * drives MainActivity through its lifecycle. call posts an openCheckout message to the WebView's
 * androidBridge interface and drains the loopers. answer reads the last JavaScript that the bridge
 * evaluated. run takes a JSON array from the checkout system property and repeats call and answer
 * for each object in it.
 */
package com.mitazo.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;
import com.getcapacitor.MessageHandler;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The start: launches MainActivity and makes the page's openCheckout call for each -Dcheckout object. */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    static MainActivity launch() {
        // setup() moves the activity through create, start and resume, so the bridge and its
        // WebView exist before use.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static boolean secure(MainActivity activity) {
        // Masks the window flags; a nonzero result means screenshots are blocked.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    static boolean registered(MainActivity activity) {
        return activity.getBridge().getPlugin("RazorpayPlugin") != null;
    }

    /** Posts the call as native-bridge.js does, then runs the plugin thread and the main looper. */
    static void call(MainActivity activity, JSONObject options) throws Exception {
        JSONObject message = new JSONObject().put("callbackId", "1").put("pluginId", "RazorpayPlugin");
        message.put("methodName", "openCheckout").put("options", options);
        // Looks up the object the bridge registered on the WebView under "androidBridge" and posts
        // to it, as page script would.
        Object bridge = shadowOf(activity.getBridge().getWebView()).getJavascriptInterface("androidBridge");
        ((MessageHandler) bridge).postMessage(message.toString());
        // Idles every looper so the plugin's thread handles the message, then idles the main
        // looper again to run work posted back to it.
        for (Looper looper : ShadowLooper.getAllLoopers()) shadowOf(looper).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The answer that the page receives: the JavaScript evaluated back in the WebView. */
    static String answer(MainActivity activity) {
        return shadowOf(activity.getBridge().getWebView()).getLastEvaluatedJavascript();
    }

    @Test
    public void run() throws Exception {
        MainActivity activity = launch();
        System.out.println("FLAG_SECURE set: " + secure(activity));
        System.out.println("RazorpayPlugin registered: " + registered(activity));
        // Defaults to an empty array, so a plain run prints only the two startup checks.
        JSONArray calls = new JSONArray(System.getProperty("checkout", "[]"));
        for (int i = 0; i < calls.length(); i++) {
            call(activity, calls.getJSONObject(i));
            System.out.println(calls.get(i) + " -> " + answer(activity));
        }
    }
}
