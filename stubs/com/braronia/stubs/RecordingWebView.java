/*
 * Stand-in for the WebView's network side: Robolectric's WebView loads nothing and drops postUrl.
 * This shadow records the URL and body that the page posts, so that a run can POST them itself.
 */
package com.braronia.stubs;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    public static String postedUrl;
    public static byte[] postedData;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        postedUrl = url;
        postedData = postData;
    }
}
