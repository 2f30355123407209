package com.braronia.sdk;

import com.braronia.stubs.PaymentServer;
import com.braronia.stubs.RecordingWebView;
import com.braronia.util.PaymentMessages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start: one payment against the stand-in server, with the merchant info and the person's
 * choice given on the command line (-Dinfo=..., -Dchoice=pay|cancel|back). Prints what pay returned.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class PayExample {
    @Test
    public void run() throws Exception {
        PaymentServer server = Checkout.startServer();
        Checkout checkout = new Checkout(System.getProperty("info", "order=42&amount=9.90"));
        String choice = System.getProperty("choice", "pay");
        if (checkout.page != null) {
            String checkoutPage = checkout.load();
            if (choice.equals("back")) {
                checkout.page.onBackPressed();
                Checkout.tap(PaymentMessages.getMessage(PaymentMessages.CONFIRM_BUTTON_KEY));
            } else {
                checkout.navigate(Checkout.open(checkoutPage, choice.equals("pay") ? "/confirm" : "/cancel"));
            }
        }
        System.out.println(checkout.result());
        server.stop();
    }
}
