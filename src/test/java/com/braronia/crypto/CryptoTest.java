/*
 * Checks the SDK's crypto helpers against the JDK. Base64Codec is compared with java.util.Base64,
 * RsaCipher with a JCE PKCS#1 cipher applied block by block, and TripleDesCipher by a round trip
 * with the shared key. DigestHasher is checked against a fixed MD5 value.
 */
package com.braronia.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.braronia.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {

    @Test
    public void base64MatchesTheJdkAtEachPaddingLength() {
        // The values include negative and high-bit bytes, so any sign-extension fault would show
        // in the encoding.
        byte[] data = {-1, 0x7f, -128, 0x10, -3};
        // Lengths 3, 4 and 5 give Base64 output with zero, two and one '=' padding characters.
        for (int length = 3; length <= 5; length++) {
            byte[] bytes = Arrays.copyOf(data, length);
            String jdk = Base64.getEncoder().encodeToString(bytes);
            assertEquals(jdk, Base64Codec.encode(bytes));
            assertArrayEquals(bytes, Base64Codec.decode(jdk));
        }
    }

    /**
     * Splits the input into chunks of the given size, runs doFinal on each separately and
     * concatenates the outputs. This reproduces the blockwise RSA that RsaCipher is expected to
     * speak.
     */
    private static byte[] inBlocks(int mode, Key key, byte[] input, int block) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < input.length; i += block) {
            out.write(cipher.doFinal(input, i, Math.min(block, input.length - i)));
        }
        return out.toByteArray();
    }

    @Test
    public void rsaSpansBlocks() throws Exception {
        // The assertions rely on the default key size giving 256-byte blocks, that is, a 2048-bit
        // key.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String publicKey = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        char[] chars = new char[600];
        Arrays.fill(chars, 'x');
        String plain = new String(chars);

        byte[] encrypted = Base64.getDecoder().decode(RsaCipher.encrypt(publicKey, plain));
        // The 600 plain bytes split at 245 per block into 245 + 245 + 110, so three blocks of 256
        // ciphertext bytes make 768.
        assertEquals(3 * 256, encrypted.length);
        assertEquals(plain, new String(inBlocks(Cipher.DECRYPT_MODE, keys.getPrivate(), encrypted, 256), "utf-8"));

        // Encrypting with the private key imitates a server-signed answer; RsaCipher.decrypt must
        // undo it with the public key.
        byte[] signed = inBlocks(Cipher.ENCRYPT_MODE, keys.getPrivate(), plain.getBytes("utf-8"), 245);
        assertEquals(plain, RsaCipher.decrypt(Base64.getEncoder().encodeToString(signed), publicKey));
    }

    @Test
    public void tripleDesRoundTrip() {
        String plain = "{\"externalInfo\":\"order=7\"}";
        String encrypted = TripleDesCipher.encrypt(AppConfig.DES_KEY, plain);
        // Confirms the output really differs from the input before checking the round trip.
        assertNotEquals(plain, encrypted);
        assertEquals(plain, TripleDesCipher.decrypt(AppConfig.DES_KEY, encrypted));
    }

    @Test
    public void digestHasherGivesMd5InLowerHex() {
        // The expected value is the MD5 of "abc", written as lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DigestHasher.hash("abc"));
    }
}
