/*
 * Exercises ResponseParser on both return paths. The first is the return URL after checkout, whose
 * data parameter is Base64 of gzipped JSON carrying a 3DES-encrypted resData. The second is the
 * order-query answer, "data:" followed by Base64 of RSA output made with the server's private key.
 * Each parsed result is cut down to "status code resData" for comparison.
 */
package com.braronia.parse;

import static org.junit.Assert.assertEquals;

import com.braronia.config.AppConfig;
import com.braronia.crypto.Base64Codec;
import com.braronia.util.GzipUtils;
import com.braronia.util.Logger;

import java.net.URLEncoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {
    private final ResponseParser parser = new ResponseParser();

    /**
     * Joins the fields with single spaces, so an empty code and resData read as "6600  ".
     */
    private static String status(String result) throws Exception {
        JSONObject json = new JSONObject(result);
        return json.getString("status") + " " + json.getString("code") + " " + json.getString("resData");
    }

    /** A return URL as the checkout page leads to after payment, with this code. */
    private static String paidReturnUrl(String code) throws Exception {
        // resData is built the way the server builds it: Logger.encodeData URL-encodes {"order":3}
        // and then 3DES-encrypts it.
        JSONObject params = new JSONObject().put("resData", Logger.encodeData(new JSONObject().put("order", 3)));
        byte[] json = new JSONObject().put("code", code).put("params", params).toString().getBytes("utf-8");
        // The Base64 is URL-encoded because '+', '/' and '=' would otherwise corrupt the query
        // string.
        return "http://localhost/return?returnFlag=1&data="
                + URLEncoder.encode(Base64Codec.encode(GzipUtils.compress(json)), "utf-8");
    }

    @Test
    public void paidReturnMapsEachCode() throws Exception {
        // Codes 00000, 10000 and 40000 map to statuses 9900, 6600 and 7700; an empty code maps to
        // 6600. In every case resData is decrypted back to {"order":3}.
        assertEquals("9900 00000 {\"order\":3}", status(parser.parseQueryData(paidReturnUrl("00000"), true)));
        assertEquals("6600 10000 {\"order\":3}", status(parser.parseQueryData(paidReturnUrl("10000"), true)));
        assertEquals("7700 40000 {\"order\":3}", status(parser.parseQueryData(paidReturnUrl("40000"), true)));
        assertEquals("6600  {\"order\":3}", status(parser.parseQueryData(paidReturnUrl(""), true)));
    }

    @Test
    public void malformedReturnUrls() throws Exception {
        // A URL with no query, or with undecodable data and returnFlag=1, gives 6600 with empty
        // fields. The same bad data with returnFlag=0 and false gives 7700.
        assertEquals("6600  ", status(parser.parseQueryData("http://localhost/return", true)));
        assertEquals("6600  ", status(parser.parseQueryData("http://localhost/return?returnFlag=1&data=xyz", true)));
        assertEquals("7700  ", status(parser.parseQueryData("http://localhost/return?returnFlag=0&data=xyz", false)));
    }

    @Test
    public void queryAnswerMapsCodesAndRejectsMalformed() throws Exception {
        // Overwrites the static PUBLIC_KEY so the parser checks with this pair; the new value
        // stays in place for any later test.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        AppConfig.PUBLIC_KEY = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keys.getPrivate());
        String answer = "{\"data\":{\"code\":\"20000\",\"params\":{\"resData\":\"none\"}}}";
        // The answer is URL-encoded and then encrypted with the private key; it fits in one
        // 245-byte block.
        byte[] signed = cipher.doFinal(URLEncoder.encode(answer, "utf-8").getBytes("utf-8"));
        // Code 20000 maps to 7700, and the plain resData "none" passes through unchanged.
        assertEquals("7700 20000 none", status(parser.parseResponse("data:" + Base64.getEncoder().encodeToString(signed))));
        // An answer without a colon cannot be split and falls back to 6600 with empty fields.
        assertEquals("6600  ", status(parser.parseResponse("no colon")));
    }
}
