/*
 * Computes MD5 digests in two encodings: fileMd5 streams a file in 8 KB chunks and returns the
 * digest in Base64, while Md5 hashes a string and returns 32 hex characters.
 */
package com.valmelin.lottery.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/** MD5 of a string's UTF-8 bytes, as lower-case hex; of a file, in Base64 as an HTTP Content-MD5 header gives it. */
public class MD5Util {

	public static String fileMd5(File file) throws Exception {
		MessageDigest digest = MessageDigest.getInstance("MD5");
		InputStream in = new FileInputStream(file);
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) != -1;) {
			digest.update(b, 0, n);
		}
		in.close();
		return Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
	}

	public static String Md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				// Masking with 0xff turns the signed byte into 0..255, so a byte of -1 prints as
				// "ff" and not as a negative number.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
