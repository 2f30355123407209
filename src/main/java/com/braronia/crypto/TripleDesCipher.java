package com.braronia.crypto;

import com.braronia.config.AppConfig;
import com.braronia.util.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3des加密工具类
 *
 */
public final class TripleDesCipher {
	private static String TRANSFORMATION = "DESede/ECB/PKCS5Padding";
	public static String encrypt(String key, String plain) {
		String encryptedData = null;
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "DESede");
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
			byte[] encryptByte = cipher.doFinal(plain.getBytes());
			encryptedData = Base64Codec.encode(encryptByte);

		} catch (Exception ex) {
			Logger.logException(AppConfig.LOG_TAG, ex);
		}
		
		return encryptedData;
	}

	public static String decrypt(String key, String encrypted) {
		String decryptedData = null;
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "DESede");
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			byte[] decryptedByte = cipher.doFinal(Base64Codec.decode(encrypted));
			decryptedData = new String(decryptedByte);

		} catch (Exception ex) {
			Logger.logException(AppConfig.LOG_TAG, ex);
		}
		
		return decryptedData;
	}
}
