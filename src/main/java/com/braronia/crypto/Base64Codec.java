package com.braronia.crypto;

/**
 * Base64 编码/解码实现
 *
 */
public final class Base64Codec {
	private static final byte [] decodeTable = new byte[128];
	private static final char [] encodeTable = new char[64];    
	static {
		int i;
		for (i=0 ; i<128 ; i++) {
			decodeTable[i] = (byte) -1;
		}
		for (i='Z' ; i>='A' ; i--) {
			decodeTable[i] = (byte) (i-'A');
		}
		for (i='z' ; i>='a' ; i--) {
			decodeTable[i] = (byte) (i-'a' + 26);
		}
     
		for (i='9' ; i>='0' ; i--) {
			decodeTable[i] = (byte) (i-'0' + 52);
		}
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;
		for (i=0 ; i<=25 ; i++) {
			encodeTable[i] = (char) ('A'+i);
		}
     
		int j;
		for (i=26, j=0; i<=51 ; i++, j++) {
			encodeTable[i] = (char) ('a'+j);
		}
     
		for (i=52, j=0; i<=61 ; i++, j++) {
			encodeTable[i] = (char) ('0'+j);
		}
		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}

	private static boolean isValidChar(byte byteChar) {
		
		// Check if we have a '='
		if (byteChar == '=') {
			return true;
		}

		if (byteChar>=0 && byteChar<128) {
			
			if (decodeTable[byteChar] == -1) {
				return false;
			} else {
				return true;
			}

		} else {
			return false;
		}
	}
    

	public static String encode(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
    	
		int i = 0;
		int loopMax = 8*bytes.length;
		if (loopMax == 0) {
			return "";
		}
		int loopMod = loopMax % 24;
		int numberTriplets = loopMax / 24;
		int outLength = numberTriplets;
		if (loopMod != 0) {
			outLength++;
		}
		outLength *= 4;
		char out [] = new char[outLength];
		int index =0;
		for (int triplet = 0; triplet < numberTriplets; triplet++) {
			byte i0 = bytes[i++];
			byte i1 = bytes[i++];
			byte i2 = bytes[i++];
			

			byte o0 = (byte) (i1 & 0xF);
			byte o1 = (byte) (i0 & 3);

			byte o2 = ((i0 & ~0x7F) != 0 ?
					(byte) ((i0 >> 2)^0xC0) : (byte) (i0 >> 2));
        	
			byte o3 = ((i1 & ~0x7F) != 0 ? 
					(byte) ((i1 >> 4)^0xF0) : (byte) (i1 >> 4));

			byte o4 = ((i2 & ~0x7F) != 0 ?
					(byte) ((i2 >> 6)^0xFC) : (byte) (i2 >> 6));


			out[index++] = encodeTable[o2];
			out[index++] = encodeTable[o3 | (o1 << 4)];
			out[index++] = encodeTable[(o4 | (o0 << 2))];
			out[index++] = encodeTable[i2 & 0x3F];
        	
		}
    	
		if (loopMod == 8) {

			byte b = bytes[i];
			byte o1 = (byte) (b & 3);
			byte o2 = ((b & ~0x7F) != 0 ? 
					(byte)((b >> 2)^0xC0) : (byte) (b >> 2));
			out[index++] = encodeTable[o2];

			out[index++] = encodeTable[(o1 << 4)];
			out[index++] = '=';
			out[index] = '=';

		} else if (loopMod == 16) {

			byte b0 = bytes[i];
			byte b1 = bytes[i+1];
			byte o0 = (byte) (b1 & 0xF);
			byte o1 = (byte) (b0 & 3);

			byte o2 = ((b0 & ~0x7F) != 0 ? 
					(byte)((b0 >> 2)^0xC0) : (byte) (b0 >> 2));
        	
			byte o3 = ((b1 & ~0x7F) != 0 ?
					(byte)((b1 >> 4)^0xF0) : (byte) (b1 >> 4));

			out[index++] = encodeTable[o2];
			out[index++] = encodeTable[o3 | (o1 << 4)];
			out[index++] = encodeTable[(o0 << 2)];
			out[index] = '=';
		}
		return new String(out);
	}

	public static byte[] decode(String inString){
		String validString = filterValidChars(inString);
		byte returnValue[];
	
		
		if (validString.charAt(validString.length() - 2) == '=') {
			returnValue=new byte[(validString.length()/4-1)*3+1];
			
		} else if (validString.charAt(validString.length() - 1) == '=') {
			returnValue=new byte[(validString.length()/4-1)*3+2];
			
		} else{
			returnValue=new byte[validString.length()/4*3];
		}
		int j=0;
		for ( int i=0; i<validString.length()-4; ) {
			byte i0=decodeTable[validString.charAt(i++)];
			byte i1=decodeTable[validString.charAt(i++)];
			byte i2=decodeTable[validString.charAt(i++)];
			byte i3=decodeTable[validString.charAt(i++)];
			returnValue[j]   = (byte)((i0<<2) | (i1>>4)) ;
			returnValue[j+1] = (byte)((i1<<4) | (i2>>2)) ;
			returnValue[j+2] = (byte)((i2<<6) | i3) ;
			j += 3;
		}
		if (validString.charAt(validString.length() - 2) == '=') {
			byte i0=decodeTable[validString.charAt(validString.length()-4)];
			byte i1=decodeTable[validString.charAt(validString.length()-3)];
			returnValue[returnValue.length-1]=(byte)((i0<<2) | (i1>>4)) ;
		} else if (validString.charAt(validString.length() - 1) == '=') {
			byte i0=decodeTable[validString.charAt(validString.length()-4)];
			byte i1=decodeTable[validString.charAt(validString.length()-3)];
			byte i2=decodeTable[validString.charAt(validString.length()-2)];
			returnValue[returnValue.length-2]=(byte)((i0<<2) | (i1>>4)) ;
			returnValue[returnValue.length-1]=(byte)((i1<<4) | (i2>>2)) ;
		}else{
			byte i0=decodeTable[validString.charAt(validString.length()-4)];
			byte i1=decodeTable[validString.charAt(validString.length()-3)];
			byte i2=decodeTable[validString.charAt(validString.length()-2)];
			byte i3=decodeTable[validString.charAt(validString.length()-1)];
			returnValue[returnValue.length-3]=(byte)((i0<<2) | (i1>>4)) ;
			returnValue[returnValue.length-2]=(byte)((i1<<4) | (i2>>2)) ;
			returnValue[returnValue.length-1]=(byte)((i2<<6) | i3) ;
		}
		return returnValue;
    
	}
    

	private static String filterValidChars(String s) {
		StringBuffer sb = new StringBuffer();
    	
		int length = s.length();
    	
		for (int i=0 ; i<length ; i++) {

			if (isValidChar((byte)s.charAt(i))) {
				sb.append(s.charAt(i));
			}
		}
    	
		return sb.toString();
	}
}
