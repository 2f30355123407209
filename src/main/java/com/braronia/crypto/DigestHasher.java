package com.braronia.crypto;

import com.braronia.config.AppConfig;
import com.braronia.util.Logger;

import java.security.MessageDigest;

/**
 * 
 * 摘要工具类
 *
 */
public class DigestHasher {
	/**
	 * 
	 * 转换成16进制
	 */
	private static String toHex(byte b[]) {

        StringBuffer hexString = new StringBuffer();
        for (int i = 0, l = b.length; i < l; i++) {
            hexString.append(byteToHex(b[i]));
        }
        return hexString.toString();
    }
	
	private static String byteToHex(byte b) {

        int n = b;
        
        if (n < 0) {
            n = b + 256;
        }
        
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }
	
	/**
	 * 计算摘要并转换成16进制字符串
	 */
	public static String hash(String s) {

		String result = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			result = toHex(md.digest(s.getBytes()));
			
		} catch (Exception e) {
			Logger.logException(AppConfig.LOG_TAG, e);
		}
		
		return result;
	}

	private static final String hexDigits[] = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c","d","e", "f"};
}
