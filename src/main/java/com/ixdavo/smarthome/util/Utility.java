/*
 * Static checks for values typed into settings.
 */
package com.ixdavo.smarthome.util;

/**
 * 配置界面的输入检查。
 */
public class Utility {
	/** 点分十进制IPv4地址，每段0-255 **/
	public static boolean checkIp(String ip) {
		if (ip == null)
			return false;
		// Limit -1 keeps empty pieces, so an input such as "1.2.3." splits into four parts and
		// then fails on the empty last one.
		String[] s = ip.trim().split("\\.", -1);
		if (s.length != 4)
			return false;
		for (String p : s) {
			if (p.length() == 0 || p.length() > 3)
				return false;
			for (int i = 0; i < p.length(); i++) {
				if (!Character.isDigit(p.charAt(i)))
					return false;
			}
			// Each part has at most three digits, so parseInt cannot overflow; leading zeros such
			// as "010" pass.
			if (Integer.parseInt(p) > 255)
				return false;
		}
		return true;
	}
}
