/*
 * Drives PayTask.pay end to end through Checkout against a PaymentServer started for each test and
 * stopped after it. The tests cover paying, cancelling, empty merchant info, the back-button
 * dialog, order-query outcomes, a certificate error, the progress bar and localized texts. As the
 * assertions pair them, 9900 goes with a paid order, 7700 with failure or cancellation, and 6600
 * with an order still open or an unreachable query.
 */
package com.braronia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.braronia.stubs.PaymentServer;
import com.braronia.stubs.RecordingWebView;

import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class PayTaskTest {
    private static final String INFO = "order=7&amount=1.00";
    private PaymentServer server;

    @Before
    public void startServer() throws Exception {
        server = Checkout.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Passes the whole result JSON as the assertion message, so a failure shows what pay returned.
     */
    private static void assertResult(String status, String code, String result) throws Exception {
        JSONObject json = new JSONObject(result);
        assertEquals(result, status, json.getString("status"));
        assertEquals(result, code, json.getString("code"));
    }

    /** Back, then Confirm in the dialog: the order query's result. */
    private static String abandon(Checkout checkout) throws Exception {
        checkout.page.onBackPressed();
        // Taps by the English label, so this assumes an English default locale.
        Checkout.tap("Confirm");
        return checkout.result();
    }

    @Test
    public void payEndsWithTheServersResData() throws Exception {
        Checkout checkout = new Checkout(INFO);
        // Wakes pay's monitor before the page has any result; pay must keep waiting, which the
        // sleep and the isDone check then confirm.
        synchronized (PayTask.obj) {
            PayTask.obj.notifyAll(); // a wakeup before the page has a result
        }
        Thread.sleep(200);
        assertFalse(checkout.result.isDone());
        // Following /confirm yields the return URL, and handing it to the WebViewClient is what
        // ends the payment.
        checkout.navigate(Checkout.open(checkout.load(), "/confirm"));
        String result = checkout.result();
        assertResult("9900", "00000", result);
        // resData is the server's order JSON, whose externalInfo echoes the merchant info passed
        // to pay.
        assertEquals(INFO, new JSONObject(new JSONObject(result).getString("resData")).getString("externalInfo"));
        // The checkout activity closes itself once the result is delivered.
        assertTrue(checkout.page.isFinishing());
    }

    @Test
    public void cancelledCheckoutEndsWithTheServersCodeAndMessage() throws Exception {
        Checkout checkout = new Checkout(INFO);
        checkout.navigate(Checkout.open(checkout.load(), "/cancel"));
        String result = checkout.result();
        // Cancelling gives 7700 with the server's code 30000, and the server's message "cancelled"
        // ends up in resData.
        assertResult("7700", "30000", result);
        assertEquals("cancelled", new JSONObject(result).getString("resData"));
    }

    @Test
    public void emptyMerchantInfoFailsAtOnce() throws Exception {
        // Empty info starts no activity, so page is null and pay returns at once with 7700 and an
        // empty code.
        Checkout checkout = new Checkout("");
        assertNull(checkout.page);
        assertResult("7700", "", checkout.result());
        // The English failure text ends with a space, and the test pins it exactly.
        assertEquals("Transaction failed ", new JSONObject(checkout.result()).getString("message"));
    }

    @Test
    public void backThenCancelKeepsTheCheckoutOpen() throws Exception {
        Checkout checkout = new Checkout(INFO);
        String checkoutPage = checkout.load();
        checkout.page.onBackPressed();
        Checkout.tap("Cancel");
        // Runs the main looper so the dialog's dismissal takes effect before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(checkout.page.isFinishing());
        assertFalse(checkout.result.isDone());
        // The page loaded before Back still works, and finishing it gives the normal paid result.
        checkout.navigate(Checkout.open(checkoutPage, "/confirm"));
        assertResult("9900", "00000", checkout.result());
    }

    @Test
    public void backThenConfirmQueriesTheOrder() throws Exception {
        // Three orders that are each abandoned by Back and Confirm, which makes pay query the
        // order. An order never confirmed reports 10000 and maps to 6600. An order confirmed only
        // on the server maps to 9900. With the server stopped, the query fails and
        // SelectErrorListener yields 6600 with an empty code.
        Checkout open = new Checkout("order=1");
        open.load();
        assertResult("6600", "10000", abandon(open));

        Checkout paid = new Checkout("order=2");
        // Reading the Location header sends the /confirm request, so the server marks the order
        // paid while the WebView is never told.
        Checkout.open(paid.load(), "/confirm");
        assertResult("9900", "00000", abandon(paid));

        Checkout unreachable = new Checkout("order=3");
        unreachable.load();
        server.stop();
        assertResult("6600", "", abandon(unreachable));
        // Restarting gives @After a live server to stop and points AppConfig at working URLs
        // again.
        server = Checkout.startServer();
    }

    @Test
    public void certificateErrorDialogEndsThePayment() throws Exception {
        Checkout checkout = new Checkout(INFO);
        // Raises a certificate error with null handler and error; tapping the dialog's button must
        // end pay with 7700 and an empty code.
        shadowOf(checkout.page.mWebView).getWebViewClient().onReceivedSslError(checkout.page.mWebView, null, null);
        Checkout.tap("确定");
        assertResult("7700", "", checkout.result());
    }

    @Test
    public void progressBarFollowsThePage() throws Exception {
        Checkout checkout = new Checkout(INFO);
        shadowOf(checkout.page.mWebView).getWebChromeClient().onProgressChanged(checkout.page.mWebView, 40);
        assertEquals(40, checkout.page.mProgressBar.getProgress());
        // Cancelling lets pay return, so the worker thread is finished before the next test.
        checkout.navigate(Checkout.open(checkout.load(), "/cancel"));
        checkout.result();
    }

    @Test
    public void textsFollowTheDevicesLanguage() throws Exception {
        Locale before = Locale.getDefault();
        // Message lookup follows Locale.getDefault; the finally block restores it so later tests
        // keep their locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("Transaktion fehlgeschlagen", new JSONObject(new Checkout("").result()).getString("message"));
            Checkout checkout = new Checkout(INFO);
            checkout.load();
            checkout.page.onBackPressed();
            // Tapping a plain TextView only proves the text exists: find returns null for missing
            // text, and performClick would then throw.
            Checkout.tap("Die Transaktion abbrechen ?"); // the question is shown in German
            Checkout.tap("Best\u00E4tigung");
            assertResult("6600", "10000", checkout.result());
        } finally {
            Locale.setDefault(before);
        }
    }
}
