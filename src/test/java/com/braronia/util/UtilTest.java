/*
 * Checks a Gzip round trip and how PaymentMessages picks the failure text from the default locale.
 * Chinese texts are chosen by country, with zh_HK sharing the traditional text. zh_SG and an
 * unknown language, even with country CN, fall back to English.
 */
package com.braronia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    /**
     * Captured when each test instance is created and restored after it, because failed() changes
     * the JVM-wide default.
     */
    private final Locale before = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(before);
    }

    @Test
    public void gzipRoundTrip() throws Exception {
        byte[] data = new byte[3000];
        for (int i = 0; i < data.length; i++) {
            // Since 31 is odd, i * 31 cut to a byte runs through all 256 values, including
            // negative ones.
            data[i] = (byte) (i * 31);
        }
        assertArrayEquals(data, GzipUtils.decompress(GzipUtils.compress(data)));
    }

    private static String failed(Locale locale) {
        Locale.setDefault(locale);
        return PaymentMessages.getMessage(PaymentMessages.FAILED_KEY);
    }

    @Test
    public void chineseMessagesFollowTheCountry() {
        assertEquals("\u4EA4\u6613\u5931\u8D25", failed(Locale.SIMPLIFIED_CHINESE));
        assertEquals("\u4EA4\u6613\u5931\u6557", failed(Locale.TRADITIONAL_CHINESE));
        assertEquals("\u4EA4\u6613\u5931\u6557", failed(new Locale("zh", "HK")));
        // Singapore Chinese is not matched and falls back to English, trailing space included.
        assertEquals("Transaction failed ", failed(new Locale("zh", "SG")));
        assertEquals("Transaction failed ", failed(new Locale("xx", "CN")));
    }
}
