/*
 * Stand-in for the maker's checkout and order-query servers, which can't be had here: a small
 * working server on the JDK's HTTP server, on the loopback address and a free port. It is handed
 * the 3DES key shared with the SDK, makes its own RSA key pair (publicKey() tells its public key)
 * and keeps the orders it is given.
 *   POST /pay      gzip("pay_body=" + JSON): records an order, answers a checkout page with links
 *                  to /confirm and /cancel; an unreadable body is sent back with code 40000.
 *   GET  /confirm  the order is paid (00000): redirect to the return URL with returnFlag=1.
 *   GET  /cancel   the order is cancelled (30000): redirect with returnFlag=0.
 *   POST /select   form field payInfo (RSA): answers the last such order's state, RSA-signed.
 */
package com.braronia.stubs;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentServer {
    private static final int KEY_BYTES = 256;

    private final HttpServer server;
    private final SecretKeySpec desKey;
    private final KeyPair keys;
    private final List<Order> orders = new ArrayList<>();

    private static class Order {
        final int number;
        final String externalInfo;
        volatile String state = "10000";

        Order(int number, String externalInfo) {
            this.number = number;
            this.externalInfo = externalInfo;
        }

        String resData() throws JSONException {
            return new JSONObject().put("order", number).put("externalInfo", externalInfo).toString();
        }
    }

    public PaymentServer(String desKey) throws Exception {
        this.desKey = new SecretKeySpec(desKey.getBytes(UTF_8), "DESede");
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(KEY_BYTES * 8);
        keys = generator.generateKeyPair();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        route("/pay", this::pay);
        route("/confirm", this::confirm);
        route("/cancel", this::cancel);
        route("/select", this::select);
        server.start();
    }

    private interface Route {
        void handle(HttpExchange exchange) throws IOException, JSONException;
    }

    /** Android's JSONException is checked, and the JDK's handlers may throw only IOException. */
    private void route(String path, Route route) {
        server.createContext(path, exchange -> {
            try {
                route.handle(exchange);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
    }

    public String url(String path) {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort() + path;
    }

    public String publicKey() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    public void stop() {
        server.stop(0);
    }

    private void pay(HttpExchange exchange) throws IOException, JSONException {
        String externalInfo;
        try {
            String body = new String(gunzip(exchange.getRequestBody().readAllBytes()), UTF_8);
            JSONObject data = new JSONObject(body.substring("pay_body=".length())).getJSONObject("data");
            byte[] reqData = Base64.getDecoder().decode(data.getJSONObject("params").getString("reqData"));
            String business = URLDecoder.decode(new String(des(Cipher.DECRYPT_MODE, reqData), UTF_8), UTF_8);
            externalInfo = new JSONObject(business).getString("externalInfo");
        } catch (Exception e) {
            redirect(exchange, "0", failure("40000", "unreadable request"));
            return;
        }
        int number;
        synchronized (orders) {
            number = orders.size() + 1;
            orders.add(new Order(number, externalInfo));
        }
        send(exchange, "text/html; charset=utf-8", "<html><body><p>Order " + number + "</p>"
                + "<a href=\"/confirm?order=" + number + "\">Pay</a> "
                + "<a href=\"/cancel?order=" + number + "\">Cancel</a></body></html>");
    }

    private void confirm(HttpExchange exchange) throws IOException, JSONException {
        Order order = order(exchange);
        order.state = "00000";
        String resData = Base64.getEncoder().encodeToString(
                des(Cipher.ENCRYPT_MODE, URLEncoder.encode(order.resData(), UTF_8).getBytes(UTF_8)));
        JSONObject answer = new JSONObject().put("code", order.state)
                .put("params", new JSONObject().put("resData", resData));
        redirect(exchange, "1", Base64.getEncoder().encodeToString(gzip(answer.toString().getBytes(UTF_8))));
    }

    private void cancel(HttpExchange exchange) throws IOException, JSONException {
        Order order = order(exchange);
        order.state = "30000";
        redirect(exchange, "0", failure(order.state, "cancelled"));
    }

    private void select(HttpExchange exchange) throws IOException, JSONException {
        String payInfo = "";
        for (String field : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            if (field.startsWith("payInfo=")) {
                payInfo = URLDecoder.decode(field.substring(8), UTF_8);
            }
        }
        byte[] selectInfo = rsa(Cipher.DECRYPT_MODE, keys.getPrivate(), Base64.getDecoder().decode(payInfo));
        String externalInfo = new JSONObject(new String(selectInfo, UTF_8)).getString("externalInfo");
        Order found = null;
        synchronized (orders) {
            for (Order order : orders) {
                if (order.externalInfo.equals(externalInfo)) {
                    found = order;
                }
            }
        }
        String resData = found == null
                ? new JSONObject().put("externalInfo", externalInfo).toString() : found.resData();
        JSONObject answer = new JSONObject().put("data", new JSONObject()
                .put("code", found == null ? "20000" : found.state)
                .put("params", new JSONObject().put("resData", resData)));
        byte[] plain = URLEncoder.encode(answer.toString(), UTF_8).getBytes(UTF_8);
        send(exchange, "text/plain; charset=utf-8",
                "data:" + Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, keys.getPrivate(), plain)));
    }

    private Order order(HttpExchange exchange) {
        int number = Integer.parseInt(exchange.getRequestURI().getQuery().replace("order=", ""));
        synchronized (orders) {
            return orders.get(number - 1);
        }
    }

    private static String failure(String code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message).toString();
    }

    private static void redirect(HttpExchange exchange, String returnFlag, String data) throws IOException {
        exchange.getResponseHeaders().set("Location",
                "/return?returnFlag=" + returnFlag + "&data=" + URLEncoder.encode(data, UTF_8));
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] body = text.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private byte[] des(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(mode, desKey);
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** PKCS#1 RSA over blocks: 245 plain bytes a block to encrypt, 256 to decrypt. */
    private static byte[] rsa(int mode, Key key, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(mode, key);
            int block = mode == Cipher.ENCRYPT_MODE ? KEY_BYTES - 11 : KEY_BYTES;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < input.length; i += block) {
                out.write(cipher.doFinal(input, i, Math.min(block, input.length - i)));
            }
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        }
        return out.toByteArray();
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return gzip.readAllBytes();
        }
    }
}
