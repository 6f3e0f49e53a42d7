package com.gardarel.community.utils;

import java.security.MessageDigest;

/**
 * SHA1摘要（接口签名用），返回小写十六进制字符串
 */
public class SHA {

	public static String SHA1(String decript) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			digest.update(decript.getBytes("UTF-8"));
			byte messageDigest[] = digest.digest();
			StringBuilder hexString = new StringBuilder();
			for (byte b : messageDigest) {
				String shaHex = Integer.toHexString(b & 0xFF);
				if (shaHex.length() < 2) {
					hexString.append(0);
				}
				hexString.append(shaHex);
			}
			return hexString.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
