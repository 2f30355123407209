package com.braronia.crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加密解密方法
 *
 */
public class RsaCipher {
	public static String encrypt(String publicKey, String str) {
		String returnString = null;
		ByteArrayOutputStream outputStream = null;
		try {
			byte[] keyByte = Base64Codec.decode(publicKey);
			 //获取公钥
		    X509EncodedKeySpec keySpec=new X509EncodedKeySpec(keyByte);
		    PublicKey key = KeyFactory.getInstance("RSA").generatePublic(keySpec);
		    
		    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		    cipher.init(Cipher.ENCRYPT_MODE, key);
		    
		    byte[] strByte = str.getBytes("UTF-8");
		    int max = cipher.getBlockSize();
		    outputStream = new ByteArrayOutputStream();
		    for (int i = 0; i < strByte.length ; i += max){
		    	outputStream.write(cipher.doFinal(strByte, i, strByte.length - i >= max ? max : strByte.length - i));
		    }
		    
			returnString = Base64Codec.encode(outputStream.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
			if(outputStream != null)
			    try {
					outputStream.close();
				} catch (IOException e1) {}
		} finally {
			if(outputStream != null)
				try {
					outputStream.close();
				} catch (IOException e) {}
		}
		
		if(outputStream != null)
			try {
				outputStream.close();
			} catch (IOException e) {}
		
		return returnString;
	}
	public static String decrypt(String data, String publicKey) {

		
		String outputStr = null;
		
		ByteArrayOutputStream outputStream = null;
		
		try{
			byte[] keyByte = Base64Codec.decode(publicKey);
			
			 //获取公钥
			 X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyByte);
			 PublicKey key = KeyFactory.getInstance("RSA").generatePublic(keySpec);		    
		    
		     byte[] strByte = Base64Codec.decode(data);
		     
		     Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		     cipher.init(Cipher.DECRYPT_MODE, key);
		    
		     int max = cipher.getBlockSize();
		     
		     outputStream = new ByteArrayOutputStream();
		     
		     for (int i = 0; i < strByte.length ; i += max){
		    	 outputStream.write(cipher.doFinal(strByte, i, strByte.length - i >= max ? max : strByte.length - i));
		     }
		    
			outputStr = new String(outputStream.toByteArray());
		} catch(Exception e) {
			e.printStackTrace();
			if(outputStream != null)
				try {
					outputStream.close();
				} catch (IOException e1) {}
		} finally {
			if( outputStream != null)
				try {
					outputStream.close();
				} catch (IOException e) {}
		}
		
		if(outputStream != null)
			try {
				outputStream.close();
			} catch (IOException e) {}
		
		return outputStr;
	}
}
