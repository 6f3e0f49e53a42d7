package com.gardarel.community.utils;

/**
 * 十六进制字符串转字节数组，如 "1234" -> {0x12, 0x34}；奇数位长度时前面补0
 */
public class Transform {

	public static byte[] hexXByte(String hex) {
		if (hex.length() % 2 != 0) {
			hex = "0" + hex;
		}
		byte[] result = new byte[hex.length() / 2];
		for (int i = 0; i < result.length; i++) {
			result[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return result;
	}
}
