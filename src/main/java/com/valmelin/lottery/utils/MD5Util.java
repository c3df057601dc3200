package com.valmelin.lottery.utils;

import java.security.MessageDigest;

/** MD5 of a string's UTF-8 bytes, as lower-case hex. */
public class MD5Util {

	public static String Md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
