package com.gardarel.community.utils;

import java.io.UnsupportedEncodingException;

/**
 * RC4加密：明文（UTF-8）经密钥加密后转成十六进制字符串
 */
public class RC4Utils {

	public static String encrypt(String data, String key) {
		if (data == null || key == null) {
			return null;
		}
		try {
			return toHexString(rc4(data.getBytes("UTF-8"), key.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	private static byte[] rc4(byte[] input, byte[] key) {
		int[] s = new int[256];
		for (int i = 0; i < 256; i++) {
			s[i] = i;
		}
		int j = 0;
		for (int i = 0; i < 256; i++) {
			j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
			int t = s[i];
			s[i] = s[j];
			s[j] = t;
		}
		byte[] result = new byte[input.length];
		int i = 0;
		j = 0;
		for (int n = 0; n < input.length; n++) {
			i = (i + 1) & 0xff;
			j = (j + s[i]) & 0xff;
			int t = s[i];
			s[i] = s[j];
			s[j] = t;
			result[n] = (byte) (input[n] ^ s[(s[i] + s[j]) & 0xff]);
		}
		return result;
	}

	private static String toHexString(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte value : b) {
			String hex = Integer.toHexString(value & 0xff);
			if (hex.length() == 1) {
				sb.append('0');
			}
			sb.append(hex);
		}
		return sb.toString();
	}
}
