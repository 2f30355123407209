package com.braronia.sdk;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braronia.config.AppConfig;
import com.braronia.stubs.PaymentServer;
import com.braronia.stubs.RecordingWebView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plays the merchant app, the system and the WebView around one PayTask.pay, under Robolectric
 * with the RecordingWebView shadow.
 */
class Checkout {
    final FutureTask<String> result;
    final WebActivity page;

    /** Starts the stand-in server and points the SDK's settings at it. */
    static PaymentServer startServer() throws Exception {
        PaymentServer server = new PaymentServer(AppConfig.DES_KEY);
        AppConfig.payUrl = server.url("/pay");
        AppConfig.selectUrl = server.url("/select");
        AppConfig.PUBLIC_KEY = server.publicKey();
        return server;
    }

    /** The host calls pay on a worker thread; the system launches the activity that pay started. */
    Checkout(String info) throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PayTask task = new PayTask(host);
        result = new FutureTask<>(() -> task.pay(info));
        Thread worker = new Thread(result);
        worker.start();
        while (!result.isDone()
                && (worker.getState() != Thread.State.WAITING || shadowOf(host).peekNextStartedActivity() == null)) {
            Thread.sleep(5);
        }
        Intent started = shadowOf(host).getNextStartedActivity();
        page = started == null ? null : Robolectric.buildActivity(WebActivity.class, started).setup().get();
    }

    /** POSTs what the page posted, as the WebView would, and returns the checkout page. */
    String load() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(RecordingWebView.postedUrl).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(RecordingWebView.postedData);
        return new String(connection.getInputStream().readAllBytes(), UTF_8);
    }

    /** Opens the page's link whose path starts so, and returns where it redirects. */
    static String open(String checkoutPage, String path) throws IOException {
        Matcher link = Pattern.compile("href=\"(" + path + "[^\"]*)\"").matcher(checkoutPage);
        link.find();
        HttpURLConnection connection = (HttpURLConnection) new URL(new URL(RecordingWebView.postedUrl),
                link.group(1)).openConnection();
        connection.setInstanceFollowRedirects(false);
        return new URL(connection.getURL(), connection.getHeaderField("Location")).toString();
    }

    /** The WebView hands a URL it is led to to its client. */
    void navigate(String url) {
        shadowOf(page.mWebView).getWebViewClient().shouldOverrideUrlLoading(page.mWebView, url);
    }

    /** Taps the button with this text in the dialog shown last. */
    static void tap(String text) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits up to 30 s for pay to return, running the main looper meanwhile (Volley delivers there). */
    String result() throws Exception {
        for (long end = System.currentTimeMillis() + 30000; !result.isDone() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return result.get(1, TimeUnit.SECONDS);
    }
}
