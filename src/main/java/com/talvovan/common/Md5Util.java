/*
 * Hashes a string's default-charset bytes with MD5 and joins two uppercase hex characters per
 * digest byte, each pair built by toHex, into the returned string.
 */
package com.talvovan.common;

import java.security.MessageDigest;

/*
 * MD5封装类
 */
public class Md5Util {
	
	// negative bytes are masked with 0xFE before formatting
	private static String toHex(byte input) {
		int a = 0;

		if (input < 0)
			a = input & 0xFE;
		else
			a = input;
		// For byte 31, 31 / 16 = 1 and 31 % 16 = 15 give "1F".
		return (Integer.toHexString(a / 16) + Integer.toHexString(a % 16)).toUpperCase();
	}

	// returns null if hashing fails
	public static String md5(String text) {
		String hash = null;
	        try {
			hash = bytesToHex(MessageDigest.getInstance("MD5").digest(text.getBytes()));
		} catch (Exception typeException) {
		}
		return hash;
	}
	
      private static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        for (byte b : bytes) {
            md5str.append(toHex(b));
        }
        return md5str.toString();
    }

}
