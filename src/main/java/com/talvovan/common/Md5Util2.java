package com.talvovan.common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util2 {
	private static String byteToHex(byte b) {
		int i = b;
		// Bytes are signed, so adding 256 maps -1 to 255, giving "FF"; 10 stays 10, giving "0A".
		if (i < 0) {
			i += 256;
		}
		return (Integer.toHexString(i / 16).toString()
				+ Integer.toHexString(i % 16).toString()).toUpperCase();
	}

	public static String md5Hash(String message) throws NoSuchAlgorithmException {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		md5.update(message.getBytes());
		return joinSignedBytes(md5.digest());
	}

	private static String joinSignedBytes(byte[] data) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			// Bytes append as signed decimals with no separator, so 5 then -1 gives "5-1" and
			// lengths vary.
			buf.append(data[i]);
		}
		return buf.toString();
	}

	public static String md5Digest(String message) throws NoSuchAlgorithmException {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		md5.update(message.getBytes());
		byte[] result = md5.digest();
		return joinSignedBytes(result);
	}

	private static String hexDigest(byte[] data) {
		StringBuffer buf = new StringBuffer();
		for (byte b : data) {
			buf.append(byteToHex(b));
		}
		return buf.toString();
	}

	public static String obfuscatedMd5(String message) throws NoSuchAlgorithmException {
		try {
			String salt = GameState.keySalt();
			String scrambled = GameState.bytesToText(
					GameState.xorWithKey(message.getBytes(), salt));
			String hexOuter = md5Hex(scrambled);
			String hexInner = GameState.bytesToText(GameState.scramble(Md5Util.md5(hexOuter).getBytes()));
			message = hexInner;
		} catch (Exception e) {
		}

		// If any preprocessing step throws, message still holds the caller's input and is digested
		// unchanged.
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		md5.update(message.getBytes());
		return joinSignedBytes(md5.digest());
	}

	public static String md5Hex(String message) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			return hexDigest(md.digest(message.getBytes()));
		} catch (Exception e) {

		}

		return null;
	}

}
