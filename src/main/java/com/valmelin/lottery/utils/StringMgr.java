/*
 * Encrypts and decrypts the server's text with AES; each call builds a fresh Cipher from the key
 * and iv strings, so calls share no cipher state, and encode's Base64 output is what decode
 * expects.
 */
package com.valmelin.lottery.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC/PKCS5Padding wrapping of the server protocol. Key and iv are the strings' UTF-8
 * bytes, zero-padded or cut to 16; the cipher text travels as Base64 without line breaks.
 */
public class StringMgr {

	public static String Aes128Encode(String text, String key, String iv) throws Exception {
		byte[] out = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}

	public static String Aes128Decode(String text, String key, String iv) throws Exception {
		// Null or empty text decodes to "" without touching the cipher.
		if (text == null || text.length() == 0) {
			return "";
		}
		byte[] in = Base64.decode(text.trim(), Base64.NO_WRAP);
		return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(in), StandardCharsets.UTF_8);
	}

	private static Cipher cipher(int mode, String key, String iv) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(bytes16(key), "AES"), new IvParameterSpec(bytes16(iv)));
		return cipher;
	}

	private static byte[] bytes16(String s) {
		// Arrays.copyOf pads with zero bytes or cuts, so a 3-byte key gets 13 zeros appended and a
		// 20-byte key keeps its first 16.
		return Arrays.copyOf(s.getBytes(StandardCharsets.UTF_8), 16);
	}
}
