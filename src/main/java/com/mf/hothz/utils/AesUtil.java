package com.mf.hothz.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 功能：AES 加密
 */
public class AesUtil {

	/**
	 * AES/ECB/PKCS5Padding with the 16-character key; the cipher text comes back as Base64 text.
	 */
	public static String Encrypt(String src, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The key's UTF-8 bytes must number 16, 24 or 32, or init throws.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
		return Base64.encode(cipher.doFinal(src.getBytes("UTF-8")));
	}
}
